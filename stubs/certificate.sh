#!/usr/bin/env bash
# Stand-in's own certificate: a self-signed key for the SDK's server names, made once by keytool into $1
# (a PKCS12 store, password "standin"). The stand-in serves with it and the JVM trusts it (javax.net.ssl.trustStore).
set -euo pipefail
[ -f "$1" ] || keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore "$1" -storepass standin -dname "CN=ad.sdk.example" -ext "SAN=dns:ad.sdk.example,dns:ad.taskhost.example"
