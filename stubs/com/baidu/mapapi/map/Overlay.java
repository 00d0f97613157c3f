// Stand-in for the Baidu map SDK's Overlay: something drawn on the map; changes redraw the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    void changed() { if (map != null) map.changed(); }
}
