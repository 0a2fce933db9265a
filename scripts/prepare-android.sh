#!/usr/bin/env bash
# Unpacks the Android archives that Maven copied to target/aars, builds R and the resource table with
# aapt, and tells Robolectric where they are. Run by Maven (pom.xml, phase process-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"

# protoc writes the outer class and OrBuilder again; the committed ones are the project's own.
(cd "$T/generated-sources/protobuf" 2>/dev/null && find . -name '*.java' | while read -r f; do
  [ -f "../../staged-src/$f" ] && rm "$f"; done) || true

res_args=() packages=()
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T"/aars/"$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    work="$T/aar-res/$name"
    mkdir -p "$work"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" 
    done
    rm -rf "$work/classes.jar" "$work/libs"
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
      # aapt v1 knows neither <id name="x"/> in values nor the API 31 attribute android:lStar.
      find "$work/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"/d' {} +
      find "$work/res" -name '*.xml' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
      res_args+=(-S "$work/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n1)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.landeren.android.bluemoon
PROPS
