#!/usr/bin/env bash
# android.sh explode TARGET            : TARGET/aars/*.aar -> TARGET/aar/<name>/ ; classes.jar + libs/*.jar -> TARGET/classes
# android.sh aapt APPDIR TARGET AARDIR ANDROID_JAR : R.java -> TARGET/generated-sources/aapt ; resource apk -> TARGET/resources.ap_
# android.sh sources SRC LIST OUT      : SRC less the files LIST names (build/left-out.txt) -> OUT, the sources the build compiles
set -euo pipefail
case "$1" in
explode)
  T=$2; mkdir -p "$T/aar" "$T/classes"
  for a in "$T"/aars/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d" -x 'jni/*' 'lint.jar' 2>/dev/null
      # aapt2-era values XML that Debian's aapt (v1) rejects: <id name=".."/> and format= on android: attrs
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      # aapt v1 wants an id declared before an "@id/" reference to it: declare it where it is used
      [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; fi
      done
    fi
  done ;;
aapt)
  B=$2; T=$3; A=$4; FW=$5
  GEN=$T/generated-sources/aapt; rm -rf "$GEN"; mkdir -p "$GEN"
  res=(-S "$B/src/main/res")
  pkgs=(com.bridedor.shiyu.common com.bridedor.shiyu.core com.tuowan.yeliao.realname com.bridedor.msa_service com.luck.picture.lib com.bigkoo.pickerview)
  for d in "$A"/*; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -f "$d/AndroidManifest.xml" ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
  done
  assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
  aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FW" \
    -J "$GEN" -F "$T/resources.ap_" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" ;;
sources)
  S=$2; L=$3; O=$4; rm -rf "$O"; mkdir -p "$O"; cp -a "$S/." "$O/"
  sed 's/[[:space:]]*#.*//' "$L" | while read -r f; do [ -z "$f" ] || rm -f "$O/$f"; done ;;
esac
