#!/bin/bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes in target/classes and links their res/ with the app's through Debian's aapt, which
# writes R (the app's and each library's) and target/resources.ap_ for Robolectric.
set -e
cd target
rm -rf aar-unpacked && mkdir -p aar-unpacked classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt1 reads no aapt2 shorthand <id name="x"/>
        grep -rlZ '<id name=' "$dir/res" | xargs -0r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -m -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
