// Stand-in for the Kuaishou ad service: the loaded ad's template, holding its AdInfo list.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
