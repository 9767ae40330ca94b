/*
 * Mutable pair of float coordinates. set and offset change it in place and return it for chaining
 * (offset subtracts), while minus builds a new vector.
 */
package com.youku.words.view;

final class FloatVector {
	public float x;
	public float y;
	public FloatVector() {
	}
	public FloatVector(float x ,float y){
		set(x, y);
	}
	public FloatVector set(float x,float y){
		this.x = x;
		this.y = y;
		return this;
	}
	public FloatVector minus(FloatVector vector){
		return new FloatVector(this.x - vector.x, this.y - vector.y);
	}
	public FloatVector offset(float x,float y){
		this.x -= x ;
		this.y -= y ;
		return this;
	}
}
