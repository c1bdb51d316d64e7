package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's SingleValueSpanEntityModifier: one value goes from a start to an end. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	private final float mFrom, mTo;

	protected SingleValueSpanEntityModifier(final float pDuration, final float pFrom, final float pTo,
			final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener, pEaseFunction);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	/**
	 * Unlike AndEngine, nothing sets the start value when the modifier begins, so the first tick
	 * already applies a value past it.
	 */
	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		this.onSetValue(pItem, valueAt(this.mFrom, this.mTo, pPercentage));
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
