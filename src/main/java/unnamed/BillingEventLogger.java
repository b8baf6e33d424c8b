/*
 * Wraps billing log records and hands them to a LogEventSender. Each single-record method builds a
 * fresh zzhe from zzhe.zzy(), attaches the current logContext through zzn along with one payload,
 * and sends the result of zzf(). The two WithCount methods first rebuild logContext, passing count
 * to zzl, and store the result, so the new context applies to every later record; they then
 * delegate to the matching single-record method. Any failure is caught and reported through
 * zzb.zzl under the tag "BillingLogger" instead of reaching the caller.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgt;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.android.gms.internal.play_billing.zzhl;

public final class BillingEventLogger implements BillingLogger {
    public final LogEventSender sender;
    /**
     * Every record sent afterwards uses this context; it is not final because the WithCount
     * methods replace it.
     */
    public zzgu logContext;

    @Override
    public final void logEvent(@Nullable zzhl event) {
        if (event == null) {
            return;
        }
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn(logContext);
            builder.zzo(event);
            sender.send((zzhe) builder.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithCount(@Nullable zzge event, int count) {
        try {
            // A null logContext throws here; the catch below absorbs it, and nothing is sent in
            // that case.
            zzgt contextBuilder = (zzgt) logContext.zzi();
            contextBuilder.zzl(count);
            // The new context is stored before logEventCode's null check, so even a null event
            // leaves it in place for later records.
            logContext = (zzgu) contextBuilder.zzf();
            logEventCode(event);
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventCode(@Nullable zzge event) {
        if (event == null) {
            return;
        }
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn(logContext);
            builder.zzm(event);
            sender.send((zzhe) builder.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logErrorWithCount(@Nullable zzga error, int count) {
        try {
            zzgt contextBuilder = (zzgt) logContext.zzi();
            contextBuilder.zzl(count);
            logContext = (zzgu) contextBuilder.zzf();
            logError(error);
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logError(@Nullable zzga error) {
        if (error == null) {
            return;
        }
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn(logContext);
            builder.zzl(error);
            sender.send((zzhe) builder.zzf());
        } catch (Throwable e) {
            zzb.zzl("BillingLogger", "Unable to log.", e);
        }
    }

    public BillingEventLogger(Context context, zzgu logContext) {
        this.sender = new LogEventSender(context);
        this.logContext = logContext;
    }
}
