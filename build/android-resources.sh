#!/usr/bin/env bash
# Puts the AARs' classes into target/classes, then makes R.java for the app and each AAR package,
# and the resources apk that Robolectric loads (found through test_config.properties).
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
args=(); pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}; mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x "META-INF/*" || [ $? -eq 11 ]
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=wang.kaihei.app
P
