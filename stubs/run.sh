#!/bin/bash
# Starts the LinkedIn REST API stand-in (stubs/LinkedInApiStandIn.java) in the foreground on
# 127.0.0.1:443 (or the port given). Makes its TLS key (target/stubs/standin.p12) and the trust
# store holding its certificate (target/stubs/truststore.p12, also standin.pem) when missing.
cd "$(dirname "$0")/.." || exit 1
PORT=${1:-443}
PASS=standin
DIR=target/stubs
mkdir -p $DIR
if [ ! -f $DIR/standin.p12 ]; then
	rm -f $DIR/truststore.p12
	keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.linkedin.com" \
		-ext "SAN=dns:api.linkedin.com,dns:www.linkedin.com,ip:127.0.0.1" \
		-keystore $DIR/standin.p12 -storetype PKCS12 -storepass $PASS -keypass $PASS || exit 1
fi
if [ ! -f $DIR/truststore.p12 ]; then
	keytool -exportcert -rfc -alias standin -keystore $DIR/standin.p12 -storepass $PASS -file $DIR/standin.pem || exit 1
	keytool -importcert -noprompt -alias standin -file $DIR/standin.pem \
		-keystore $DIR/truststore.p12 -storetype PKCS12 -storepass $PASS || exit 1
fi
if (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
	echo "127.0.0.1:$PORT is already served"
	exit 0
fi
JSON=$(ls target/lib/json-*.jar 2>/dev/null | head -1)
[ -z "$JSON" ] && JSON=$(ls ~/.m2/repository/org/json/json/*/json-*.jar 2>/dev/null | tail -1)
[ -z "$JSON" ] && JSON=$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout | tr ':' '\n' | grep '/json-[^/]*\.jar$')
exec java -cp "$JSON" stubs/LinkedInApiStandIn.java "$PORT"
