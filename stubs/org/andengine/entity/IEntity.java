package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: what modifiers and their listeners change on the item they
 * run on.
 */
public interface IEntity {
	boolean isVisible();

	void setVisible(boolean pVisible);

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	float getAlpha();

	void setAlpha(float pAlpha);
}
