#!/usr/bin/env bash
# Unpacks the support AARs (classes onto the class path, the test AARs' into test-libs for surefire, res for aapt), runs aapt for R and the resource
# package target/app.ap_, and writes Robolectric's test_config.properties. Run by Maven from the project root.
set -euo pipefail
T=${1:-target}
mkdir -p $T/aars $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S res)
packages=()
for aar in $T/aars/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  case $(basename "$dir") in
    androidx.test*) cp "$dir/classes.jar" "$T/test-libs/$(basename "$dir").jar" ;;
    *) [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.beldazo.android.player_jb
PROPS
