package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 提供获取广告源配置的能力。
 */
public interface AdSourceProvider extends SourceBase, GenericTypeHolder {

    /**
     * 获取配置项列表。
     *
     * @return 非空列表
     */
    @NotNull
    List<ProviderEntry> getSourceList();
}
