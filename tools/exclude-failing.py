#!/usr/bin/env python3
"""Development helper: compiles the app again and again, adding each file that fails to
app/excluded-sources.txt with the first thing it lacks, until the rest compiles.
Usage: tools/exclude-failing.py [--fresh]   (--fresh: start from an empty list)"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'app', 'excluded-sources.txt')
KT = re.compile(r'^\[ERROR\] /\S*/app/target/src/(\S+\.(?:kt|java)): \(\d+, \d+\) (.*)')
JAVA = re.compile(r'^\[ERROR\] /\S*/app/target/src/(\S+\.(?:kt|java)):\[\d+,\d+\] (.*)')
ANSI = re.compile(r'\x1b\[[0-9;]*m|\[0m')
SYMBOL = re.compile(r'^\[ERROR\]\s+symbol:\s+(?:class|variable|method|package)?\s*(\S+)')


def read_list():
    entries = {}
    if os.path.exists(LIST) and '--fresh' not in sys.argv:
        for line in open(LIST):
            path, _, why = line.partition('#')
            if path.strip():
                entries[path.strip()] = why.strip()
    return entries


def write_list(entries):
    with open(LIST, 'w') as f:
        for path in sorted(entries):
            f.write(f'{path}  # {entries[path]}\n')


def reasons(log):
    found, last = {}, None
    for line in log.splitlines():
        line = ANSI.sub('', line)
        m = KT.match(line) or JAVA.match(line)
        if m:
            last = m.group(1)
            msg = m.group(2).strip()
            msg = re.sub(r'^Unresolved reference: ', 'lacks ', msg)
            if last not in found or (found[last] == 'cannot find symbol'):
                found.setdefault(last, msg)
            continue
        s = SYMBOL.match(line)
        if s and last and found.get(last) == 'cannot find symbol':
            found[last] = 'lacks ' + s.group(1)
    return found


entries = read_list()
write_list(entries)
for i in range(1, 41):
    r = subprocess.run(['mvn', '-B', '-o', '-q', '-pl', 'app', 'compile'], cwd=ROOT,
                       capture_output=True, text=True)
    if r.returncode == 0:
        print(f'compiles after {i} rounds; {len(entries)} files out')
        sys.exit(0)
    new = reasons(r.stdout + r.stderr)
    print(f'round {i}: {len(new)} failing files')
    if not new:
        print((r.stdout + r.stderr)[-3000:])
        sys.exit(1)
    entries.update(new)
    write_list(entries)
