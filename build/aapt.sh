#!/bin/sh
# Maven puts no AAR on a class path: this unpacks each AAR that the build copied into $AAR_DIR, puts
# its classes.jar onto the class path ($CLASSES) and hands its res/ to aapt, which makes R for the app
# and the libraries and the resource package that Robolectric loads.
set -e
mkdir -p "$CLASSES"
cd "$AAR_DIR"
res=''
for f in *.aar; do
    d=${f%.aar}
    rm -rf "$d"; mkdir "$d"
    (cd "$d" && jar xf "../$f")
    (cd "$CLASSES" && jar xf "$AAR_DIR/$d/classes.jar")
    if [ -d "$d/res" ]; then res="$res -S $AAR_DIR/$d/res"; fi
done
aapt package -f --auto-add-overlay --no-version-vectors -M "$BASEDIR/src/main/AndroidManifest.xml" \
    -S "$BASEDIR/src/main/res" $res -I "$FRAMEWORK_RES" \
    --custom-package com.elsanex.user.elvfu --extra-packages "$AAR_PACKAGES" \
    -m -J "$R_DIR" -F "$TARGET/resources.ap_"
mkdir -p "$CLASSES/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.elsanex.user.elvfu\n' \
    "$TARGET/resources.ap_" "$BASEDIR/src/main/AndroidManifest.xml" > "$CLASSES/com/android/tools/test_config.properties"
