#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build; Maven runs it (exec-maven-plugin) in
# generate-sources, after maven-dependency-plugin wrote the AARs it resolved to
# target/aar-main.txt (compile/runtime scope) and target/aar-test.txt (test scope only).
# $1: class path of Jetifier (exec-maven-plugin's plugin dependencies).
# For each AAR: support-library references are rewritten to androidx if it has any (Jetifier),
# classes.jar and libs/*.jar are extracted to target/classes (test-only AARs: target/test-classes),
# and res/ is compiled with src/main/res by Debian's aapt (v1), which writes R.java for the app
# and every library package (--extra-packages) to target/generated-sources/r and the binary
# resources to target/resources.ap_, which Robolectric finds through
# target/test-classes/com/android/tools/test_config.properties (written here too).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
JETIFIER_CP=${1:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null ||
    { echo "android-res.sh: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: no $FRAMEWORK_RES (android-framework-res)" >&2; exit 1; }

aars() { [ -s "$1" ] && tr ':' '\n' < "$1" || true; }   # the AAR paths in a list file
pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | sed -n 1p; }  # manifest package
rm -rf "$T/aar" "$T/jetified" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/jetified" "$T/generated-sources/r"

# Jetifier: only for non-androidx AARs whose classes use android.support (one JVM for all)
jet=()
for aar in $(aars "$T/aar-main.txt") $(aars "$T/aar-test.txt"); do
  [[ $aar == */androidx/* ]] && continue
  unzip -p "$aar" classes.jar > "$T/jetified/classes.jar" 2>/dev/null || continue
  if unzip -p "$T/jetified/classes.jar" | grep -a 'android/support/' >/dev/null; then
    echo "android-res.sh: jetifying $(basename "$aar")"
    jet+=("$aar" "$T/jetified/$(basename "$aar")")
  fi
done
rm -f "$T/jetified/classes.jar"
if [ ${#jet[@]} -gt 0 ]; then java -cp "$JETIFIER_CP" tools/Jetify.java "${jet[@]}"; fi

res=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
pkgs=()
unpack() { # $1: file listing AARs; $2: where their classes go
  local aar dir j
  for aar in $(aars "$1"); do
    [ -f "$T/jetified/$(basename "$aar")" ] && aar="$T/jetified/$(basename "$aar")"
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then
      # AARs are built with aapt2; rewrite the aapt2-only forms that aapt v1 rejects:
      # <id name="x"/>, and a format= on a framework attr (android:...) in a declare-styleable
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -d "$dir/assets" ]; then assets+=(-A "$dir/assets"); fi
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then # empty R.txt: its code uses no R
      pkgs+=("$(pkg "$dir/AndroidManifest.xml")")
    fi
  done
}
unpack "$T/aar-main.txt" "$T/classes"
unpack "$T/aar-test.txt" "$T/test-classes"
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

app=$(pkg src/main/AndroidManifest.xml)
# com.solnera.common reads the app's resources through its own R; com.gyf.immersionbar's R is
# committed source (src/main/java/com/gyf/immersionbar/R.java), so aapt writes no other
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} com.solnera.common | grep -vx -e "$app" -e com.gyf.immersionbar |
  sort -u | paste -sd: -) || true
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  ${assets[@]+"${assets[@]}"} -I "$FRAMEWORK_RES" ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Where Robolectric finds the resources (the file the Android Gradle plugin writes too)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
