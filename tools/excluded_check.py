#!/usr/bin/env python3
"""Lenient compile check for one work tree.
usage: python3 tools/excluded_check.py TREE [--all] [--write] [--filter PREFIX ...]
Compiles with maven; every file with an error is left out and the compile repeated until it passes.
--all    start from nothing left out (default: from build-excluded.txt)
--write  write the resulting list of left-out files to build-excluded.txt (else only printed to /tmp)
--filter show the error messages only for files whose path (under src/main/java/) starts with PREFIX
Logs: /tmp/check-<tree>-roundN.log.  Round 0 shows the direct Kotlin errors (Kotlin reads Java sources
leniently, so its errors are the file's own); the last round shows the javac errors.
"""
import re, subprocess, sys, os
tree = os.path.abspath(sys.argv[1]); os.chdir(tree)
opts = sys.argv[2:]
filt = [opts[i+1] for i,o in enumerate(opts) if o == '--filter']
name = os.path.basename(tree)
orig = open('build-excluded.txt').read() if os.path.exists('build-excluded.txt') else ''
ex = set() if '--all' in opts else {l.strip() for l in orig.splitlines() if l.strip() and not l.startswith('#')}
pat = re.compile(r'(?:ERROR\]|^e:) (?:file://)?%s/target/src-main/(\S+?\.(?:kt|java))[:\s]*(?:\((\d+), ?\d+\)|\[(\d+),\d+\])?\s*(.*)' % re.escape(tree), re.M)
try:
    for rnd in range(40):
        open('build-excluded.txt', 'w').write('\n'.join(sorted(ex)) + '\n')
        r = subprocess.run(['mvn', '-B', '-ntp', '-q', 'clean', 'compile'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        open('/tmp/check-%s-round%d.log' % (name, rnd), 'w').write(out)
        if r.returncode == 0:
            print('round %d: compile ok, %d files left out' % (rnd, len(ex))); break
        bad = {}
        for m in pat.finditer(out):
            rel = m.group(1)
            src = ('src/main/java/' + rel) if os.path.exists('src/main/java/' + rel) else ('stubs/' + rel)
            nxt = out[m.end():m.end() + 300].split('\n')
            sym = next((l.strip() for l in nxt[1:3] if l.strip().startswith('symbol')), '')
            bad.setdefault(src, []).append((m.group(2) or m.group(3) or '?') + ': ' + m.group(4).strip() + ('  [' + sym + ']' if sym else ''))
        if not bad:
            print(out[-4000:]); sys.exit(1)
        print('round %d: %d files with errors' % (rnd, len(bad)), flush=True)
        for f in sorted(bad):
            if any(f.startswith('src/main/java/' + p) or f.startswith(p) for p in filt):
                print('  ' + f)
                for e in list(dict.fromkeys(bad[f]))[:25]: print('      ' + e)
        ex |= set(bad)
finally:
    res = '\n'.join(sorted(ex)) + '\n'
    open('/tmp/check-%s-excluded.txt' % name, 'w').write(res)
    if '--write' not in opts: open('build-excluded.txt', 'w').write(orig)
