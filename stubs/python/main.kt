// Stand-in for the app's Python module `main` (run by Chaquopy on the phone; not in the repo): counts reps, scores holds, picks spoken feedback and measures movement from the poses it is given.
package python

import com.chaquo.python.Python
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The module `main`, as the stand-in runtime loads it (class python.<module name>).
 *
 * A pose is one frame's key points: row 0 the x and row 1 the y of each point, as fractions of the
 * frame (y grows downwards), and, when present, row 2 the confidence of each point. The 14 columns
 * are: head, neck, right shoulder, elbow, wrist, left shoulder, elbow, wrist, right hip, knee,
 * ankle, left hip, knee, ankle. A pose_array is a list of poses, oldest first.
 */
class main : Python.Module {

    override fun callAttr(name: String, args: List<Any?>, kwargs: Map<String, Any?>): Any? {
        fun arg(key: String, index: Int) = if (kwargs.containsKey(key)) kwargs[key] else args.getOrNull(index)
        return when (name) {
            "get_exercise_analytics" -> getExerciseAnalytics(
                arg("ex_name", 0) as String, poses(arg("pose_array", 1)),
                arg("rep_count_lock_1", 2) == true, arg("rep_count_lock_2", 3) == true
            )
            "get_feedback" -> getFeedback(arg("ex_name", 0) as String, poses(arg("pose_array", 1)))
            "get_energy_value" -> getEnergyValue(poses(arg("pose_array", 0)))
            else -> throw RuntimeException("AttributeError: module 'main' has no attribute '$name'")
        }
    }

    /**
     * [count, score, lock 1, lock 2]. For a hold exercise, count is how well the hold was kept in
     * these frames, 0 to 100, and score the mean distance in degrees from the held angle. Otherwise
     * count is the reps finished in these frames and score how many degrees the deepest frame stayed
     * short of the bottom. Score is None when no frame shows the body. Lock 2 is set at the top of
     * a rep, lock 1 once the bottom is reached after it; a rep counts on the way back to the top.
     * The locks come back for the next call, so a rep may span calls.
     */
    private fun getExerciseAnalytics(exName: String, poses: List<Array<FloatArray>>, lock1In: Boolean, lock2In: Boolean): List<Any?> {
        val hold = HOLDS[exName.lowercase()]
        if (hold != null) {
            val distances = poses.mapNotNull { pose -> hold.angle.of(pose)?.let { abs(it - hold.target) } }
            val kept = distances.map { (100 - it * 100 / HOLD_TOLERANCE).coerceAtLeast(0f) }
            return listOf(
                if (kept.isEmpty()) 0 else kept.average().roundToInt(),
                if (distances.isEmpty()) null else distances.average().roundToInt(),
                lock1In, lock2In
            )
        }
        val rep = REPS[exName.lowercase()] ?: DEFAULT_REP
        var lock1 = lock1In
        var lock2 = lock2In
        var count = 0
        val angles = poses.mapNotNull { rep.angle.of(it) }
        for (angle in angles) {
            if (angle >= rep.up) {
                if (lock1 && lock2) count++
                lock1 = false
                lock2 = true
            } else if (angle <= rep.down && lock2) {
                lock1 = true
            }
        }
        val score = angles.minOrNull()?.let { (it - rep.down).coerceAtLeast(0f).roundToInt() }
        return listOf(count, score, lock1, lock2)
    }

    /**
     * [feedback line, the measure it is about, audio file]; the file (like the line) is "" when
     * the form is fine.
     */
    private fun getFeedback(exName: String, poses: List<Array<FloatArray>>): List<String> {
        val name = exName.lowercase()
        if (poses.none { pose -> (0 until POINTS).any { seen(pose, it) } }) {
            return listOf("Step into the picture", "", "step_in.mp3")
        }
        val angle = (HOLDS[name]?.angle ?: REPS[name]?.angle ?: DEFAULT_REP.angle)
        if (angle == BODY_LINE) {
            val line = mean(poses) { BODY_LINE.of(it) } ?: return NO_FEEDBACK
            if (line < 160) {
                // Hips below the shoulder-ankle line sag; above it they pike.
                val sag = mean(poses) { hipBelowLine(it) } ?: return NO_FEEDBACK
                return if (sag > 0) listOf("Lift your hips", "${line.roundToInt()}", "hips_up.mp3")
                else listOf("Lower your hips", "${line.roundToInt()}", "hips_down.mp3")
            }
        }
        if (angle == KNEE) {
            val kneeWidth = mean(poses) { width(it, R_KNEE, L_KNEE) }
            val ankleWidth = mean(poses) { width(it, R_ANKLE, L_ANKLE) }
            if (kneeWidth != null && ankleWidth != null && kneeWidth < 0.7f * ankleWidth) {
                return listOf("Push your knees out", "${(kneeWidth / ankleWidth * 100).roundToInt()}", "knees_out.mp3")
            }
            val lean = mean(poses) { fromVertical(it, NECK, R_HIP, L_HIP) }
            if (lean != null && lean > 45) return listOf("Keep your chest up", "${lean.roundToInt()}", "chest_up.mp3")
        }
        if (angle == ELBOW) {
            val drift = mean(poses) { fromVertical(it, R_SHOULDER, R_ELBOW, R_ELBOW) ?: fromVertical(it, L_SHOULDER, L_ELBOW, L_ELBOW) }
            if (drift != null && drift > 35) return listOf("Keep your elbows at your sides", "${drift.roundToInt()}", "elbows_in.mp3")
        }
        return NO_FEEDBACK
    }

    /** How much the body moved: the mean distance a key point travels per frame, in % of the frame. */
    private fun getEnergyValue(poses: List<Array<FloatArray>>): Double {
        val steps = poses.zipWithNext { a, b ->
            val moved = (0 until POINTS).filter { seen(a, it) && seen(b, it) }
                .map { distance(a[0][it] - b[0][it], a[1][it] - b[1][it]) }
            if (moved.isEmpty()) null else moved.average()
        }.filterNotNull()
        return if (steps.isEmpty()) 0.0 else steps.average() * 100
    }

    /** The angle in degrees at the middle point of a-b-c, the mean of the sides the frame shows. */
    private class Angle(val right: IntArray, val left: IntArray) {
        fun of(pose: Array<FloatArray>): Float? =
            listOf(right, left).mapNotNull { angleAt(pose, it[0], it[1], it[2]) }.takeIf { it.isNotEmpty() }?.average()?.toFloat()
    }

    private class Rep(val angle: Angle, val down: Float, val up: Float)
    private class Hold(val angle: Angle, val target: Float)

    companion object {
        private const val NECK = 1
        private const val R_SHOULDER = 2
        private const val R_ELBOW = 3
        private const val R_WRIST = 4
        private const val L_SHOULDER = 5
        private const val L_ELBOW = 6
        private const val L_WRIST = 7
        private const val R_HIP = 8
        private const val R_KNEE = 9
        private const val R_ANKLE = 10
        private const val L_HIP = 11
        private const val L_KNEE = 12
        private const val L_ANKLE = 13
        private const val POINTS = 14
        private const val MIN_SCORE = 0.5f
        // Degrees off the held angle at which a hold counts as not kept at all.
        private const val HOLD_TOLERANCE = 45f

        private val KNEE = Angle(intArrayOf(R_HIP, R_KNEE, R_ANKLE), intArrayOf(L_HIP, L_KNEE, L_ANKLE))
        private val ELBOW = Angle(intArrayOf(R_SHOULDER, R_ELBOW, R_WRIST), intArrayOf(L_SHOULDER, L_ELBOW, L_WRIST))
        private val HIP = Angle(intArrayOf(R_SHOULDER, R_HIP, R_KNEE), intArrayOf(L_SHOULDER, L_HIP, L_KNEE))
        private val BODY_LINE = Angle(intArrayOf(R_SHOULDER, R_HIP, R_ANKLE), intArrayOf(L_SHOULDER, L_HIP, L_ANKLE))

        private val REPS = mapOf(
            "squat" to Rep(KNEE, 100f, 160f),
            "lunge" to Rep(KNEE, 100f, 160f),
            "push_up" to Rep(ELBOW, 90f, 150f),
            "bicep_curl" to Rep(ELBOW, 60f, 150f),
            "sit_up" to Rep(HIP, 70f, 120f)
        )
        private val DEFAULT_REP = Rep(KNEE, 100f, 160f)
        private val HOLDS = mapOf(
            "plank" to Hold(BODY_LINE, 180f),
            "side_plank" to Hold(BODY_LINE, 180f),
            "wall_sit" to Hold(KNEE, 90f)
        )
        private val NO_FEEDBACK = listOf("", "", "")

        /** The poses of a pose_array: a list or array of float[rows][14]. */
        private fun poses(value: Any?): List<Array<FloatArray>> {
            val items = when (value) {
                is Array<*> -> value.toList()
                is List<*> -> value
                else -> emptyList()
            }
            return items.filterIsInstance<Array<FloatArray>>()
        }

        private fun seen(pose: Array<FloatArray>, point: Int) = pose.size < 3 || pose[2][point] >= MIN_SCORE

        private fun distance(dx: Float, dy: Float) = sqrt(dx * dx + dy * dy)

        private fun angleAt(pose: Array<FloatArray>, a: Int, b: Int, c: Int): Float? {
            if (!seen(pose, a) || !seen(pose, b) || !seen(pose, c)) return null
            val ax = pose[0][a] - pose[0][b]
            val ay = pose[1][a] - pose[1][b]
            val cx = pose[0][c] - pose[0][b]
            val cy = pose[1][c] - pose[1][b]
            val lengths = distance(ax, ay) * distance(cx, cy)
            if (lengths == 0f) return null
            return Math.toDegrees(acos(((ax * cx + ay * cy) / lengths).coerceIn(-1f, 1f).toDouble())).toFloat()
        }

        /** Degrees between the vertical and the line from point top to the middle of b and c. */
        private fun fromVertical(pose: Array<FloatArray>, top: Int, b: Int, c: Int): Float? {
            if (!seen(pose, top) || !seen(pose, b) || !seen(pose, c)) return null
            val dx = (pose[0][b] + pose[0][c]) / 2 - pose[0][top]
            val dy = (pose[1][b] + pose[1][c]) / 2 - pose[1][top]
            return Math.toDegrees(atan2(abs(dx), abs(dy)).toDouble()).toFloat()
        }

        private fun width(pose: Array<FloatArray>, right: Int, left: Int): Float? =
            if (seen(pose, right) && seen(pose, left)) abs(pose[0][right] - pose[0][left]) else null

        /** How far the hip lies below the shoulder-ankle line (negative: above), on the side shown. */
        private fun hipBelowLine(pose: Array<FloatArray>): Float? {
            val side = listOf(intArrayOf(R_SHOULDER, R_HIP, R_ANKLE), intArrayOf(L_SHOULDER, L_HIP, L_ANKLE))
                .firstOrNull { side -> side.all { seen(pose, it) } } ?: return null
            val (shoulder, hip, ankle) = side.toList()
            val dx = pose[0][ankle] - pose[0][shoulder]
            if (dx == 0f) return null
            val lineY = pose[1][shoulder] + (pose[1][ankle] - pose[1][shoulder]) * (pose[0][hip] - pose[0][shoulder]) / dx
            return pose[1][hip] - lineY
        }

        private fun mean(poses: List<Array<FloatArray>>, measure: (Array<FloatArray>) -> Float?): Float? =
            poses.mapNotNull(measure).takeIf { it.isNotEmpty() }?.average()?.toFloat()
    }
}
