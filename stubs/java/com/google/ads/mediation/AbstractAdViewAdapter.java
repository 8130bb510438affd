// Stand-in for a Google Mobile Ads internal type (not rebuilt): the mediation adapter base.
package com.google.ads.mediation;

import app.core.AdMediator;
import app.core.AdWrapper;
import app.core.NativeMediationListener;
import app.core.TemplateAd;

public abstract class AbstractAdViewAdapter {
    public static class b {
        public b(AdWrapper wrapper) {
        }
    }

    public static class e implements AdMediator.Ref, TemplateAd.Listener {
        public AbstractAdViewAdapter b;
        public NativeMediationListener c;
    }
}
