// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh:SmartRefreshHeader), which
// no registry here serves: the 1.x class name over the served 2.x classic pull-down header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
