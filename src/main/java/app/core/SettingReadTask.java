/*
 * Reflective task that calls a static method with the loader's context and records its boolean
 * result on the analytics event as a true or false status. Failure is stored before the call, so a
 * missing setting leaves failure in place.
 */
package app.core;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

public final class SettingReadTask extends ReflectiveTask {
  public SettingReadTask(
      MethodLoader methodLoader,
      String className,
      String methodName,
      AnalyticsEvent.EventBuilder eventBuilder,
      int metricCode) {
    super(
        methodLoader,
        className,
        methodName,
        eventBuilder,
        metricCode,
        49
    );
  }

  @Override
  public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
    // 默认失败（setting 不存在）
    // 写入前确保 builder 可修改
    if (this.builder.isBuilt) {
      this.builder.copyOnWrite();
      this.builder.isBuilt = false;
    }
    // Failure is written first, so any path that skips the later write leaves failure as the
    // status.
    AnalyticsEvent.setStatus((AnalyticsEvent) this.builder.instance, ResultStatus.ENUM_FAILURE);
    // Only a SettingNotFoundException thrown by the target is swallowed; any other target
    // exception is rethrown with the status still at failure.
    try {
      // The unboxing cast throws if the method returns null or something other than a Boolean.
      boolean result = (boolean) this.method.invoke(null, this.loader.context);
      // result 决定 false or true
      ResultStatus status = result ? ResultStatus.ENUM_TRUE : ResultStatus.ENUM_FALSE;
      if (this.builder.isBuilt) {
        this.builder.copyOnWrite();
        this.builder.isBuilt = false;
      }
      AnalyticsEvent.setStatus((AnalyticsEvent) this.builder.instance, status);
    } catch (InvocationTargetException ite) {
      // setting 不存在直接忽略异常
      if (!(ite.getTargetException() instanceof Settings.SettingNotFoundException)) throw ite;
    }
  }
}
