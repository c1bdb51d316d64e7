package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's MoveModifier: moves the entity from one point to another. */
public class MoveModifier extends EntityModifier {
	private final float mFromX, mFromY, mToX, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX,
			final float pToY, final IEntityModifierListener pModifierListener) {
		this(pDuration, pFromX, pFromY, pToX, pToY, pModifierListener, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX,
			final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX,
			final float pToY, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener, pEaseFunction);
		this.mFromX = pFromX;
		this.mFromY = pFromY;
		this.mToX = pToX;
		this.mToY = pToY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(valueAt(this.mFromX, this.mToX, pPercentage), valueAt(this.mFromY, this.mToY, pPercentage));
	}
}
