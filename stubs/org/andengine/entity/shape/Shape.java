package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's rectangular shapes: an Entity with a size that can take touches and
 * test for collisions.
 */
public abstract class Shape extends Entity implements ITouchArea {
	protected Shape(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}

	/** Whether the scene point lies on the shape, whatever its visibility. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	/** Takes no touch unless a subclass says otherwise. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/** Whether the boxes that hold the two shapes in scene space overlap. */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] bounds = this.getSceneBounds(), other = pOtherShape.getSceneBounds();
		return bounds[0] < other[2] && other[0] < bounds[2] && bounds[1] < other[3] && other[1] < bounds[3];
	}

	/** The scene-space box around the shape's four corners: left, bottom, right, top. */
	private float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : new float[][] { { 0, 0 }, { this.getWidth(), 0 }, { 0, this.getHeight() },
				{ this.getWidth(), this.getHeight() } }) {
			final float[] point = this.convertLocalToSceneCoordinates(corner[0], corner[1]);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}
}
