/*
 * Holds one pointer's gesture as it builds up: its sampled Point2 positions, index bounds,
 * press/release/cancel flags and a step counter, with only the id set on construction.
 */
package com.obrevex.gesture;

import java.util.ArrayList;
import java.util.List;

public class Stroke {
    public int pointerId;
    public List<Point2> points = new ArrayList<>();
    public int startIndex;
    public int endIndex;
    public boolean pressed;
    public boolean released;
    public boolean cancelled;
    public int stepCount;

    public Stroke(int id){
        this.pointerId = id;
    }
}
