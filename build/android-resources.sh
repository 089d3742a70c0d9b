#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars and target/test-aars, puts their classes on
# the class paths and runs Debian's aapt over the project's resources and theirs: it writes R.java
# for every package (the project's other packages are its arguments) and target/resources.ap_,
# which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes/META-INF" "$target/generated-sources/r" "$target/test-classes/META-INF"

# unpack <aar> <classes dir>: the AAR into target/aar/<name>, its classes.jar into <classes dir>;
# each jar's Kotlin module file keeps its own name so that none overwrites another.
unpack() {
  local aar=$1 classes=$2 name dir module
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    for module in $(unzip -Z1 "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$dir/classes.jar" "$module" > "$classes/META-INF/$name-$(basename "$module")"
    done
  fi
}

resources=(-S src/main/res)
packages=("$@")
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    # framework-res.apk is API 29: drop the API 31 attribute and write ids in aapt's older form
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e '/name="android:lStar"/d' \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${resources[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
