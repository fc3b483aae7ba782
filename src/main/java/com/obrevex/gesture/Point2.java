/*
 * Mutable pair of float coordinates, stored exactly as passed in.
 */
package com.obrevex.gesture;

public class Point2{
    public float posX;
    public float posY;

    public Point2(float x, float y){
        this.posX = x;
        this.posY = y;
    }
}
