#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs that Maven resolved (the lists come
# from dependency:build-classpath), merges their classes into the class path, and has Debian's aapt
# make R for the app and the libraries plus the resource package that Robolectric loads.
set -euo pipefail
target=$(realpath "$1")
base=$(pwd)
work="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

read_list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(read_list "$target/aars-main.txt")
mapfile -t test_aars < <(read_list "$target/aars-test.txt")

# Unpacks one AAR into $work/<name> and merges its jars into the given classes folder.
unpack() {
  local aar=$1 into=$2 dir="$work/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=""/>, a format= on a redefined android: attribute, nor
      # forward @id references in layouts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;' \
        -e 's#<attr( format="[^"]*")? name="(android:[^"]*)"( format="[^"]*")?#<attr name="$2"#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ ! -f "$into/.merged-$(basename "$dir")" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$into"
    done
    touch "$into/.merged-$(basename "$dir")"
  fi
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "${main_aars[@]}"; do
  unpack "$aar" "$target/classes"
  dir="$work/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # Only the libraries whose bytecode reads their own R get one: all of them would make ~100 MB.
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" > /dev/null; then
    packages+=("$pkg")
  fi
done
for aar in "${test_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF "$aar" || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/habitbreaker.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/habitbreaker.ap_
android_custom_package=com.velnolio.habitbreaker
EOF
