#!/bin/sh
# In target/: unpacks the AARs onto the (test) class path; aapt makes R and the resource package.
set -e
res="" pkgs=""
for aar in aar/*.aar aar-test/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in aar-test/*) unzip -qo "$dir/classes.jar" -d test-classes; continue ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
rm -f classes/META-INF/MANIFEST.MF
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages "${pkgs#:}" -J generated-sources/r -F app.ap_
