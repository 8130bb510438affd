/*
 * Reflective task that works only on a non-null view; with a null view the event stays unchanged.
 * It calls a static method with the view, the display metrics and the view-metrics config flag,
 * then parses the returned string into ViewMetrics. Those values are copied into a Metrics message
 * that is set on the analytics event. The first three values are always copied, and the fourth
 * only when the flag is on.
 */
package app.core;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ViewMetricsTask extends ReflectiveTask {
  public final View view;

  public ViewMetricsTask(
      MethodLoader methodLoader,
      String className,
      String methodName,
      AnalyticsEvent.EventBuilder builder,
      int metricCode,
      View view) {
    super(
        methodLoader,
        className,
        methodName,
        builder,
        metricCode,
        57
    );
    this.view = view;
  }

  @Override
  public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
    if (view != null) {
      // 是否启用 view metrics
      Boolean viewMetricsEnabled = AdsProvider.instance.configReader.get(ConfigKeys.VIEW_METRICS);
      DisplayMetrics metrics = this.loader.context.getResources().getDisplayMetrics();

      // The null receiver means the method must be static, and it must return a String or the cast
      // throws.
      String metricsString = (String) this.method.invoke(null, this.view, metrics, viewMetricsEnabled);
      ViewMetrics viewMetrics = new ViewMetrics(metricsString);
      AnalyticsEvent.Metrics.Builder metricsBuilder =
          (AnalyticsEvent.Metrics.Builder) AnalyticsEvent.Metrics.DEFAULT_INSTANCE.createBuilder();

      // Each value is written together with its own presence bit: 4 for val1, 8 for val2, 0x10 for
      // val3 and 0x20 for val4, which marks that field as set.
      long value1 = viewMetrics.value1;
      if (metricsBuilder.isBuilt) {
        metricsBuilder.copyOnWrite();
        metricsBuilder.isBuilt = false;
      }
      AnalyticsEvent.Metrics message1 = (AnalyticsEvent.Metrics) metricsBuilder.instance;
      message1.presenceBits |= 4;
      message1.val1 = value1;

      long value2 = viewMetrics.value2;
      if (metricsBuilder.isBuilt) {
        metricsBuilder.copyOnWrite();
        metricsBuilder.isBuilt = false;
      }
      AnalyticsEvent.Metrics message2 = (AnalyticsEvent.Metrics) metricsBuilder.instance;
      message2.presenceBits |= 8;
      message2.val2 = value2;

      long value3 = viewMetrics.value3;
      if (metricsBuilder.isBuilt) {
        metricsBuilder.copyOnWrite();
        metricsBuilder.isBuilt = false;
      }
      AnalyticsEvent.Metrics message3 = (AnalyticsEvent.Metrics) metricsBuilder.instance;
      message3.presenceBits |= 0x10;
      message3.val3 = value3;

      // When the flag is off, val4 and bit 0x20 stay unset.
      if (viewMetricsEnabled) {
        long value4 = viewMetrics.value4;
        if (metricsBuilder.isBuilt) {
          metricsBuilder.copyOnWrite();
          metricsBuilder.isBuilt = false;
        }
        AnalyticsEvent.Metrics message4 = (AnalyticsEvent.Metrics) metricsBuilder.instance;
        message4.presenceBits |= 0x20;
        message4.val4 = value4;
      }

      // The metrics are built only after every write, then stored on the event builder behind the
      // same isBuilt guard used for the other writes.
      AnalyticsEvent.Metrics builtMetrics = (AnalyticsEvent.Metrics) metricsBuilder.build();
      if (this.builder.isBuilt) {
        this.builder.copyOnWrite();
        this.builder.isBuilt = false;
      }
      AnalyticsEvent.setMetrics((AnalyticsEvent) this.builder.instance, builtMetrics);
    }
  }
}
