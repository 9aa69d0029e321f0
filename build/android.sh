#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml with the build directory):
# 1. the classes of every unpacked AAR go onto the class path (the build's output folder);
# 2. Debian's aapt compiles src/main/res, stubs/res and every AAR's res against the framework's
#    resources, writes R.java for the app and for each library package, and packs the resources APK;
# 3. Robolectric's com/android/tools/test_config.properties points at that APK, the manifest and the
#    merged assets.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(pwd)
classes=$target/classes
gen=$target/generated-sources/r
assets=$target/merged-assets
mkdir -p "$classes" "$gen" "$classes/com/android/tools"
rm -rf "$assets" && mkdir -p "$assets"

res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
# Library packages whose R the app or the stand-ins in stubs/ use besides the AARs' own.
packages=(com.quexin.pickmedialib)
for file in "$target"/aar/*.aar; do
  dir=${file%.aar}
  if [ ! -e "$dir.unpacked" ] || [ "$file" -nt "$dir.unpacked" ]; then
    rm -rf "$dir" && unzip -qo "$file" -d "$dir"
    # aapt2 forms that Debian's aapt (aapt1) does not take
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; }
    done
    touch "$dir.unpacked"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
for dir in stubs/assets src/main/assets; do
  [ -d "$dir" ] && cp -r "$dir/." "$assets/"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=pritatra.privacy.toupin
PROPS
