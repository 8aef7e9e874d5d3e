// Stand-in for RulerView (not served on Maven Central): told the value and its display text when the ruler moves.
package ke.tang.ruler;

public interface OnRulerValueChangeListener {
    void onRulerValueChanged(int value, String displayValue);
}
