/*
 * Runnable that calls the page's earnReadTime with script inserted verbatim as the argument, so
 * script must already be valid JavaScript.
 */
package com.ixneren.reader.ui.util;

class EarnReadTimeTask implements Runnable {
        final H5Android host;
        final String script;
        EarnReadTimeTask(H5Android host, String script) {
            this.host = host; this.script = script;
        }
        public void run() {
            host.controller.loadUrl("javascript:earnReadTime(" + script + ")");
        }

    }
