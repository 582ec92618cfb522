/*
 * Checks UtilActivity's saved player data. Values set before the activity is destroyed read back
 * after a new launch, and a key never set reads as an empty string. A getAllSaveData snapshot, set
 * back, replaces all current values, so medals, added later, is gone. Bytes that are not a save
 * leave the data as it was, and the pending purchased item lasts until cleared.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;

import com.ralledor.utils.UtilActivity;

import org.junit.Test;

public class SaveTest extends GameTest {
	@Test
	public void playerDataOutlastsTheActivity() {
		UtilActivity.setSavePlayerData("stage", "7");
		UtilActivity.setSavePlayerData("ship", "P-38");
		controller.pause().stop().destroy();
		launch();
		assertEquals("7", UtilActivity.getSavePlayerData("stage"));
		assertEquals("P-38", UtilActivity.getSavePlayerData("ship"));
		assertEquals("", UtilActivity.getSavePlayerData("never set"));
	}

	@Test
	public void aWholeSaveIsBroughtBack() {
		UtilActivity.setSavePlayerData("stage", "3");
		UtilActivity.setSavePlayerData("bombs", "2");
		byte[] save = UtilActivity.getAllSaveData();
		UtilActivity.setSavePlayerData("stage", "9");
		UtilActivity.setSavePlayerData("medals", "40");
		UtilActivity.setAllSaveData(save);
		assertEquals("3", UtilActivity.getSavePlayerData("stage"));
		assertEquals("2", UtilActivity.getSavePlayerData("bombs"));
		assertEquals("", UtilActivity.getSavePlayerData("medals"));
		UtilActivity.setAllSaveData("not a save".getBytes());
		assertEquals("3", UtilActivity.getSavePlayerData("stage"));
	}

	@Test
	public void aPendingItemIsKeptUntilCleared() {
		assertEquals("", UtilActivity.getLostPurchasedPendingItem());
		activity.setSavePurchasedItem("s55r");
		assertEquals("s55r", UtilActivity.getLostPurchasedPendingItem());
		UtilActivity.clearPurchasedPendingItem();
		assertEquals("", UtilActivity.getLostPurchasedPendingItem());
	}
}
