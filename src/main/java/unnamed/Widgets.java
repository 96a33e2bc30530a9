package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * 控件包装类
 */
public final class Widgets {
    private Widgets() {
    }

    /**
     * 提示框样式配置接口
     * 定义提示框的背景和文字样式等属性
     */
    public interface StyleConfig {
        // 基础样式
        Drawable getBackground();

        @ColorInt
        int getTextColor();

        float getTextSize();

        Typeface getTypeface();

        // 布局参数
        int getMaxWidth();

        int getMinHeight();

        int getCornerRadius();

        int getGravity();

        // 扩展属性
        float getLetterSpacing();

        int getLineSpacing();

        TextUtils.TruncateAt getEllipsize();

        int getMaxLines();

        // 交互效果
        int[] getDrawableState();

        @ColorInt
        int getHintColor();

        // 图标
        int getIconRes();
    }

    /**
     * Toast控件管理接口
     * 定义提示框的显示、配置和生命周期管理方法
     */
    public interface TipController {
        /**
         * 初始化提示框
         *
         * @param context 上下文对象，用于获取资源和系统服务
         */
        void init(Context context);

        /**
         * 设置提示框样式配置
         *
         * @param styleConfig 样式配置对象，包含背景、文字样式等
         */
        void setStyle(StyleConfig styleConfig);

        /**
         * 构建提示框实例
         *
         * @return 构建后的提示框控制器
         */
        TipController build();

        /**
         * 显示指定文本的提示
         *
         * @param text 要显示的文本内容
         */
        void showText(String text);

        /**
         * 显示资源字符串提示
         *
         * @param stringRes 字符串资源ID
         */
        void showResource(@StringRes int stringRes, Object... objectArgs);

        /**
         * 显示格式化文本提示
         *
         * @param format 格式化字符串模板
         * @param args   格式化参数
         */
        void showFormat(String format, Object... args);

        /**
         * 取消当前显示的提示
         */
        void cancel();

        /**
         * 设置提示的显示持续时间
         *
         * @param seconds 显示时长
         */
        void setDuration(int seconds);

        /**
         * 设置当前提示的样式
         *
         * @param styleConfig 样式配置对象
         * @return 提示框控制器
         */
        TipController withStyle(StyleConfig styleConfig);

        /**
         * 重置提示框状态和配置
         */
        void reset();

        /**
         * 获取当前使用的样式配置
         *
         * @return 当前样式配置对象
         */
        StyleConfig getStyle();

        /**
         * 设置自定义布局
         *
         * @param layoutRes 布局资源ID
         */
        void setLayout(@LayoutRes int layoutRes);

        /**
         * 设置自定义视图
         *
         * @param customView 自定义视图对象
         */
        void setCustomView(View customView);

        /**
         * 设置提示框相对视图的偏移
         *
         * @param view    参照视图
         * @param xOffset 偏移量
         */
        void setOffset(View view, int xOffset);

        /**
         * 设置是否允许取消提示
         *
         * @param canCancel true表示允许取消，false表示不允许
         */
        void setCancelable(boolean canCancel);

        /**
         * 设置显示的验证器
         *
         * @param validator 验证器对象，用于显示前的条件判断
         */
        void setValidator(ViewValidator validator);

        /**
         * 将提示框附加到指定视图
         *
         * @param targetView 目标视图，提示将显示在该视图附近
         */
        void attachTo(View targetView);
    }

    /**
     * 显示前验证接口
     * 用于在显示提示前进行条件判断
     */
    public interface ViewValidator {
        /**
         * 验证视图是否符合显示条件
         *
         * @param targetView 目标视图
         * @return true表示可以显示，false表示不显示
         */
        boolean checkView(View targetView);

        /**
         * 验证文本内容是否合法
         *
         * @param text 待显示的文本
         * @return true表示文本合法，false表示非法
         */
        boolean checkString(String text);

        /**
         * 格式化文本内容
         *
         * @param text 原始文本
         * @return 格式化后的文本
         */
        String formatString(String text);
    }
}
