#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the dependency plugin copied
# (target/aars: main, target/aars-all: main and test), puts their classes on the class paths,
# and runs Debian's aapt on the app's and the libraries' res/ to make R and the resource table
# (target/resources.ap_) that Robolectric reads.
set -euo pipefail
base=$1
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
# These two libraries' R classes are committed in src/main/java with numeric ids.
skip_packages=" androidx.cardview androidx.lifecycle.viewmodel.ktx "
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r"

packages=()
res_dirs=()
for aar in "$t"/aars-all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ -f "$t/aars/$name.aar" ]; then classes=$t/classes; else classes=$t/test-classes; fi
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" || [ $? -eq 11 ]; fi
        done
        if [ -d "$dir/res" ]; then
            # aapt 1 rejects three AAPT2-era forms.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
                -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    [ "$classes" = "$t/classes" ] || continue
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$skip_packages" in *" $package "*) ;; *) [ -n "$package" ] && packages+=("$package") ;; esac
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 "" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
