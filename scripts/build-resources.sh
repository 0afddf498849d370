#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, builds the resource table with aapt and
# makes the hosts file and key store through which the app reaches the stand-in server.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/generated-sources/r"
res_dirs=() packages=()
for aar in "$T"/aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
# The committed R.java is the app's R.
rm -f "$T/generated-sources/r/com/obtato/timecalculator/R.java"

hosts=(api.app-backend.example api.example api.timecalc.example calc-service.example
  capsule-service.example timecalc.example www.appserver.example www.backend.example
  www.calc-service.example www.calculator-app.example www.capsule-server.example
  www.timecalc-service.example www.timecalc.example)
printf '127.0.0.1 %s\n' "${hosts[@]}" > "$T/hosts"
if [ ! -f "$T/server.jks" ]; then
  san=$(printf 'dns:%s,' "${hosts[@]}")
  keytool -genkeypair -keystore "$T/server.jks" -storepass changeit -keypass changeit -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=${san%,}" >/dev/null 2>&1
fi
# Chinese statutory holidays and adjusted working days for the stand-in server.
if [ ! -f "$T/chinese-days.json" ]; then
  (cd "$T" && npm pack -q chinese-days@1.5.7 >/dev/null && tar -xzf chinese-days-1.5.7.tgz package/dist/chinese-days.json \
    && mv package/dist/chinese-days.json . && rm -rf package chinese-days-1.5.7.tgz)
fi
