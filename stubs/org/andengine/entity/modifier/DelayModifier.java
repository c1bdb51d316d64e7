package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's DelayModifier: changes nothing, only tells its listener when done. */
public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		super(pDuration, pModifierListener, null);
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
	}
}
