/*
 * Binds one target object to two callback roles. As a transformer it passes the target and the
 * mapped input to a static method on the target's type. As a listener callback it hands the
 * target, as media info, to a playback listener's onInfoChanged.
 */
package app.database;

import com.applovin.impl.tl;

import listeners.RatingBarListenerHost;
import media.MediaInfo;
import media.PlaybackHost;
import media.PlayerImpl;
import transform.Transformer;

public final class BinderAction implements Transformer, RatingBarListenerHost.RatingBarListenerHostCallback {

    public final Object target;
    
    public final int kind;
    
    public BinderAction(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object onMappedRecord) {
        return com.applovin.impl.sdk.ad.b_2.X((com.applovin.impl.sdk.ad.b_2)this.target, (tl)onMappedRecord);
    }

    @Override
    public void invoke(Object onReceiving) {
        MediaInfo info = (MediaInfo)this.target;
        PlaybackHost.Listener listener = (PlaybackHost.Listener)onReceiving;
        int mode = PlayerImpl.mode;
        listener.onInfoChanged(info);
    }
}
