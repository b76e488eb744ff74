// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (not served by a registry): holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
