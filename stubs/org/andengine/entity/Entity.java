package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * Stand-in for AndEngine's Entity (GLES2 Anchor-Center branch), without drawing. The position is
 * where the anchor point (by default the centre) sits in the parent; a parent places its
 * children from its own lower-left corner, y up. Scale and rotation (degrees, clockwise) turn
 * about the centre. Each update runs the entity modifiers, then the children, unless updates are
 * ignored.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mWidth, mHeight;
	protected float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mRotation;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		this.mAnchorCenterX = pAnchorCenterX;
		this.mAnchorCenterY = pAnchorCenterY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
	}

	public Color getColor() {
		return this.mColor;
	}

	/** Takes all four channels of the given colour, its alpha too. */
	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/** Not kept: nothing is drawn, and children stay in the order they were attached. */
	public void setZIndex(final int pZIndex) {
	}

	/** Not kept: nothing reads it back. */
	public void setUserData(final Object pUserData) {
	}

	public Entity getParent() {
		return this.mParent;
	}

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		child.mParent = this;
		this.mChildren.add(child);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Works over copies, so a callback may register or clear modifiers and attach children; a
	 * modifier cleared by an earlier one in the same tick does not run.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			if (!this.mEntityModifiers.contains(modifier)) {
				continue;
			}
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Maps a point of this entity's own space (lower-left origin) into its parent's space. */
	protected float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		final float centerX = this.mWidth * 0.5f, centerY = this.mHeight * 0.5f;
		final float dx = (pX - centerX) * this.mScaleX, dy = (pY - centerY) * this.mScaleY;
		final double radians = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		return new float[] {
				this.mX - this.mAnchorCenterX * this.mWidth + centerX + dx * cos - dy * sin,
				this.mY - this.mAnchorCenterY * this.mHeight + centerY + dx * sin + dy * cos };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] parentPoint = this.convertLocalToParentCoordinates(pX, pY);
		return this.mParent == null ? parentPoint
				: this.mParent.convertLocalToSceneCoordinates(parentPoint[0], parentPoint[1]);
	}

	/** The inverse of convertLocalToSceneCoordinates; NaN where a scale of 0 leaves no inverse. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parentPoint = this.mParent == null ? new float[] { pX, pY }
				: this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final float centerX = this.mWidth * 0.5f, centerY = this.mHeight * 0.5f;
		final float dx = parentPoint[0] - (this.mX - this.mAnchorCenterX * this.mWidth + centerX);
		final float dy = parentPoint[1] - (this.mY - this.mAnchorCenterY * this.mHeight + centerY);
		final double radians = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		return new float[] { (dx * cos - dy * sin) / this.mScaleX + centerX,
				(dx * sin + dy * cos) / this.mScaleY + centerY };
	}
}
