#!/bin/sh
# Starts the data-service stand-in and the app in its host (rchost.Phone, under Robolectric), which
# then reads one user action a line from standard input. Arguments go to rchost.Phone:
# [--user ACCOUNT PASSWORD] hands the launcher the campus sign-on's userString.
# Settings: RC_PORT (the stand-in's port, default 8009), JAVA_OPTS (e.g. -Drc.city=南京).
cd "$(dirname "$0")/.." || exit 1
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/host.cp </dev/null >&2 || exit 1
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drc.port="${RC_PORT:-8009}" $JAVA_OPTS \
	-cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/host.cp)" rchost.Phone "$@"
