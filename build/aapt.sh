#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (target/aar-test-files for test-only ones),
# makes their resources readable by Debian's aapt v1, puts their classes where javac, kotlinc and
# surefire see them, and runs aapt once: R classes to target/generated-sources/r, the resource apk
# that Robolectric reads to target/resources.ap_. Run from the project's root (the build does).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1 = aar file, $2 = folder, $3 = classes folder
  local name dir
  name=$(basename "$1" .aar); dir="$2/$name"
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$OLDPWD/$1")
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id/> nor a format on android: attrs, nor forward @id/ references.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr (format="[^"]*" )(name="android:[^"]*")#<attr \2#g' \
        -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$3" && unzip -qo "$OLDPWD/$j" -x 'META-INF/*')
    done
    touch "$dir"
  fi
}
for a in "$T"/aar-files/*.aar; do unpack "$a" "$T/aar" "$T/classes"; done
for a in "$T"/aar-test-files/*.aar; do [ -f "$a" ] && unpack "$a" "$T/aar-test" "$T/test-classes"; done

# Consumers before their dependencies: the first -S wins, the rest are overlays.
res=(-S src/main/res)
first=(com.google.android.material.material com.airbnb.android.lottie androidx.constraintlayout.constraintlayout
  androidx.appcompat.appcompat androidx.appcompat.appcompat-resources)
for n in "${first[@]}"; do res+=(-S "$T/aar/$n/res"); done
packages=com.qualezo.family:com.moor.imkf:com.m7.imkfsdk:com.luck.picture.lib
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  case " ${first[*]} " in *" $n "*) ;; *)
    [ -d "$d/res" ] && res+=(-S "$d/res");; esac
  # A library whose own classes read its R gets an R class of its own.
  if [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    uses=$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)
    [ "$uses" -gt 0 ] && packages+=":$pkg"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$packages"
