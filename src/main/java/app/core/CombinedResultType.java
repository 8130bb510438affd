package app.core;

/**
 * @Description: 组合结果类型接口
 */
public interface CombinedResultType<R> extends VarargsInvoker<R>, Provider2<R> {
}
