#!/usr/bin/env python3
# Stand-in for the app's backend (not part of the app): serves the files under data/ as they are
# (the promoted-apps list applist/<group>.json and its icons, the song files
# audioconsole/Data/Audios/<Title>.mp3), and /audiostatus, the song list, from data/audiostatus.json.
# The app reaches it when the system property musicv.server names it (e.g. http://127.0.0.1:8088).
# Usage: python3 stubs/server/server.py [PORT]   (default 8088)
import functools
import http.server
import os
import sys

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] == "/audiostatus":
            self.path = "/audiostatus.json"
        super().do_GET()


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8088
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=DATA))
    print("serving %s on http://127.0.0.1:%d" % (DATA, port), flush=True)
    server.serve_forever()
