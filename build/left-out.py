#!/usr/bin/env python3
"""Makes build/left-out.txt by compiling, as the Maven build does (kotlinc reading the Java sources,
then javac): every file that fails is dropped and the rest compiled again, until all that stays compiles.

  python3 build/left-out.py [--write] [--keep] [--try REGEX] [--show REGEX] [--tmp DIR]
    --write       write the list to build/left-out.txt (else only print what would drop)
    --keep        start from the current list instead of from every file of src/main/java
    --try REGEX   like --keep, but the listed files whose path matches REGEX are tried again
    --show REGEX  print the compiler's errors for the files whose path matches REGEX
    --tmp DIR     work folder (default /tmp/left-out); several runs side by side need their own
Needs `mvn generate-sources` once (AAR classes in target/aar-classes, R in target/generated-sources/r).
Files in stubs/ and new files that fail are dropped and named too, but never written to the list."""
import os, re, subprocess, sys, shutil, argparse, glob
ap = argparse.ArgumentParser()
ap.add_argument('--write', action='store_true'); ap.add_argument('--keep', action='store_true')
ap.add_argument('--show'); ap.add_argument('--try', dest='tryre'); ap.add_argument('--tmp', default='/tmp/left-out')
a = ap.parse_args()
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = 'src/main/java'
M2 = os.path.expanduser('~/.m2/repository')
os.makedirs(a.tmp, exist_ok=True)
cpf = os.path.join(a.tmp, 'cp.txt')
if not os.path.exists(cpf):
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + os.path.abspath(cpf),
                    '-DincludeScope=runtime'], check=True, stdout=subprocess.DEVNULL)
cp = ':'.join([open(cpf).read().strip(),
               M2 + '/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar',
               'target/aar-classes'])
kcp = ':'.join(glob.glob(M2 + '/org/jetbrains/' + p)[0] for p in [
    'kotlin/kotlin-compiler/2.0.21/*.jar', 'kotlin/kotlin-stdlib/2.0.21/kotlin-stdlib-2.0.21.jar',
    'kotlin/kotlin-script-runtime/2.0.21/*.jar', 'kotlin/kotlin-reflect/1.6.10/*.jar', 'intellij/deps/trove4j/*/*.jar',
    'kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar', 'annotations/13.0/*.jar'])
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(
    ['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1], SRC],
    capture_output=True, text=True).stdout.split())
roots = [SRC, 'stubs', 'target/generated-sources/r']
allf = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(('.java', '.kt')))
left = set()
if a.keep or a.tryre:
    left = {os.path.join(SRC, l.strip()) for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')}
    if a.tryre:
        left = {p for p in left if not re.search(a.tryre, p)}
show = re.compile(a.show) if a.show else None

def errors(text, ext):
    by = {}
    pat = r'(?:e: )?(?:file://)?(\S+?\.kt):(\d+):\d+:? (.*)$' if ext == 'kt' else r'(\S+?\.java):(\d+): error: (.*)$'
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = re.match(pat, line)
        if not m:
            continue
        p = os.path.relpath(os.path.abspath(m.group(1)))
        sym = next((l.strip() for l in lines[i + 1:i + 5] if l.strip().startswith('symbol:')), '')
        by.setdefault(p, []).append(m.group(2) + ': ' + m.group(3) + (' ' + sym if sym else ''))
    return by

rnd = 0
while True:
    rnd += 1
    files = [f for f in allf if f not in left]
    kts = [f for f in files if f.endswith('.kt')]; javas = [f for f in files if f.endswith('.java')]
    kout, jout = os.path.join(a.tmp, 'kout'), os.path.join(a.tmp, 'jout')
    for d in (kout, jout):
        shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
    bad = {}
    if kts:
        r = subprocess.run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                            '-no-reflect', '-jvm-target', '1.8', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-cp', cp, '-d', kout] + kts + javas,
                           capture_output=True, text=True)
        bad = errors(r.stderr + r.stdout, 'kt')
        if r.returncode and not bad:
            sys.exit(r.stderr[-3000:])
    if not bad:
        open(os.path.join(a.tmp, 'args'), 'w').write('\n'.join(javas))
        r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                            '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-cp', cp + ':' + kout, '-d', jout,
                            '@' + os.path.join(a.tmp, 'args')], capture_output=True, text=True)
        bad = errors(r.stderr, 'java')
        if r.returncode and not bad:
            sys.exit(r.stderr[-3000:])
    if not bad:
        break
    print(f'round {rnd}: drops {len(bad)}', flush=True)
    for p, errs in sorted(bad.items()):
        if p not in first:
            print('  not first-commit, dropped:', p, '|', errs[0])
        if show and show.search(p):
            for e in errs: print('  ', p, e)
    left |= set(bad)
firsts = sorted(os.path.relpath(p, SRC) for p in left if p in first)
others = sorted(p for p in left if p not in first)
print(f'left out {len(firsts)} first-commit files; other files dropped: {len(others)} {others[:30]}')
if a.write:
    open('build/left-out.txt', 'w').write('# First-commit files that do not compile yet (paths under src/main/java),\n'
                                          '# made by build/left-out.py; see README.\n' + ''.join(f + '\n' for f in firsts))
