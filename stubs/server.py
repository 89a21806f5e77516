#!/usr/bin/env python3
"""Replacement for the servers that the app calls, on 127.0.0.1:80 (stubs/hosts points the names here).

- The training server (timer-service.example, app.example): a small working replacement. It keeps the
  trainings and training lists that are posted, and answers downloads from what it holds, filtered and
  ordered as the download form asks. trainings.txt and extendeds.txt are its first contents.
- The ad server (www.adserver.example, www.adnetwork.example): a plain stand-in for the ad service of the
  com.ixnotro library. It answers from ads.json and records the views and installs it is told of.
"""
import json, os, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
RING, DOT = '\u02da', '\u02d9'
LIMITS = [0, 1, 5, 10, 20, 30, 60]  # minutes of the download form's choices, index 0 = any

def lines(name):
    with open(os.path.join(HERE, name), encoding='utf-8') as f:
        return [l.rstrip('\n') for l in f if l.strip()]

trainings = lines('trainings.txt')
extendeds = lines('extendeds.txt')
ads_events = []

def training_times(line):
    """Total, work and rest seconds of a Training.toString line, as Training.describe counts them."""
    p = line.split(RING)
    if len(p) != 13:
        raise ValueError(line)
    n = [int(x) for x in p[2:]]
    repeats, prep_m, prep_s, work_m, work_s, rest_m, rest_s, cool_m, cool_s, work_step, rest_step = n
    work = sum(work_step * i + work_m * 60 + work_s for i in range(repeats))
    rest = sum(rest_step * i + rest_m * 60 + rest_s for i in range(repeats))
    return prep_m * 60 + prep_s + cool_m * 60 + cool_s + work + rest, work, rest

def within(seconds, lo, hi):
    return (lo == 0 or seconds >= LIMITS[lo] * 60) and (hi == 0 or seconds <= LIMITS[hi] * 60)

def download(req, order, extended):
    """req is the form's "tMin˚tMax˚wMin˚wMax˚rMin˚rMax˚title" of spinner indices."""
    f = req.split(RING)
    idx, title = [int(x) for x in f[:6]], RING.join(f[6:]).lower()
    found = []
    for age, line in enumerate(extendeds if extended else trainings):
        if extended:
            p = line.split(';')
            name, times = p[1], (int(p[2]), 0, 0)
        else:
            name, times = line.split(RING)[1], training_times(line)
        if title not in name.lower() or not within(times[0], idx[0], idx[1]):
            continue
        if not extended and not (within(times[1], idx[2], idx[3]) and within(times[2], idx[4], idx[5])):
            continue
        found.append((age, name.lower(), times, line))
    keys = [lambda t: -t[0], lambda t: t[1], lambda t: t[2][0], lambda t: t[2][1], lambda t: t[2][2]]
    found.sort(key=keys[order if 0 <= order < len(keys) else 0])
    return '\n'.join(t[3] for t in found)

def upload_training(form):
    parts = form.split(DOT)
    training_times(parts[1])
    p = parts[1].split(RING)
    trainings.append(RING.join(['0'] + p[1:]))
    return str(len(trainings))

def upload_extended(form):
    p = form.split(';')
    int(p[2]), int(p[3])
    for t in p[4].split(DOT):
        training_times(t)
    extendeds.append(';'.join(['0'] + p[1:]))
    return str(len(extendeds))

class Handler(BaseHTTPRequestHandler):
    def answer(self, body, kind='text/plain; charset=utf-8', code=200):
        data = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        ads = os.path.join(HERE, 'ads.json')
        if url.path == '/api/lastUpdate':
            return self.answer(str(int(os.path.getmtime(ads) * 1000)))
        if url.path == '/api/profileData':
            with open(ads, 'rb') as f:
                return self.answer(f.read(), 'application/json')
        if url.path == '/api/profile':
            with open(ads, encoding='utf-8') as f:
                apps = json.load(f)['apps']
            items = ''.join('<li>%s: %s</li>' % (a['title'], a['slogan']) for a in apps)
            return self.answer('<html><body><ul>%s</ul></body></html>' % items, 'text/html; charset=utf-8')
        if url.path.startswith('/icons/'):
            with open(os.path.join(HERE, 'icon.png'), 'rb') as f:
                return self.answer(f.read(), 'image/png')
        if url.path == '/events':
            return self.answer('\n'.join(ads_events))
        self.answer('', code=404)

    def do_POST(self):
        url = urlparse(self.path)
        length = int(self.headers.get('Content-Length', 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode('utf-8')).items()}
        if url.path in ('/api/viewapp', '/api/installapp'):
            ads_events.append('%s %s %s' % (url.path[5:], form.get('app_id'), form.get('key')))
            return self.answer('ok')
        try:
            if url.path == '/get-trainings.php':
                return self.answer(download(form['req'], int(form.get('ord', 0)), False))
            if url.path == '/get-extendeds.php':
                return self.answer(download(form['req'], int(form.get('ord', 0)), True))
            if url.path == '/post-training.php':
                return self.answer(upload_training(form['training']))
            if url.path == '/post-extended.php':
                return self.answer(upload_extended(form['training']))
        except (KeyError, ValueError, IndexError):
            return self.answer('-1')
        self.answer('', code=404)

    def log_message(self, *args):
        pass

if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler).serve_forever()
