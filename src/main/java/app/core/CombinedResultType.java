package app.core;

import kotlin.Function;

/**
 * @Description: 组合结果类型接口
 */
public interface CombinedResultType<R> extends VarargsInvoker<R>, Function<R> {
}
