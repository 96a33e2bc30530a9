/*
 * An EventHelper carrying unlockScene and ageId, both empty until set.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper

class SaveSuccessEventHelper : EventHelper(){
    var unlockScene = ""
    var ageId = ""
}
