#!/usr/bin/env bash
# Builds the project and starts Strikers1945ii under Robolectric; the engine's calls are read from
# standard input, one a line (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Djava.library.path=target -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.ralledor.s1945ii_gg.Start
