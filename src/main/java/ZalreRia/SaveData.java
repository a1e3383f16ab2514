/*
 * Stores part of the game's progress as one record in the MIDP record store "saveData" and reads
 * it back. serialize and deserialize share one fixed field order, written with DataOutputStream
 * and read with DataInputStream. save opens or creates the store, chooses between adding and
 * overwriting from the record count, and passes the serialized bytes to saveRecord. Every
 * exception is caught and dropped, so callers get no signal when saving or loading fails.
 */
package ZalreRia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Persists the game progress in the "saveData" record store.
 */
final class SaveData {
    
    public int highestLevel;
    public int lives;
    public int[] highScores = new int[5];
    public int fruits;
    public int distance;
    public int bestDistance;
    public int jumpCount;
    public int hurdleCount;
    public int enemyCount;
    public boolean soundOn;
    public boolean[] itemsOwned = new boolean[5];
    public int magnetLevel;
    public int dynamicFreezerLevel;
    public int staticFreezerLevel;
    public boolean staticFreezerOwned;
    public boolean doubleCoins;
    public int fruitDebt;
    public int totalScore;
    public int checkpointX;
    public boolean[] checkpoints = new boolean[5];
    /**
     * Loop index shared by serialize and deserialize instead of a local variable.
     */
    private int cursor;
    /**
     * save sets this from the record count just before saveRecord reads it.
     */
    private boolean isFirstSave;
    
    /**
     * Serializes the saved fields to a byte array; returns null on failure.
     */
    private byte[] serialize() {
        // Stays null unless every write succeeds, because toByteArray is the last step in the try.
        byte[] data;
        data = null;
        ByteArrayOutputStream bytearrayoutputstream;
        bytearrayoutputstream = null;
        DataOutputStream dataoutputstream;
        dataoutputstream = null;
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            dataoutputstream = new DataOutputStream(bytearrayoutputstream); 
            // The layout is 16 ints and 6 booleans in the order below, 70 bytes in all (16 × 4 + 6
            // × 1). fruitDebt, totalScore, checkpointX, checkpoints, staticFreezerOwned and
            // doubleCoins are not written.
            dataoutputstream.writeInt(highestLevel);
            dataoutputstream.writeInt(lives);
            for (cursor = 0; cursor < highScores.length; cursor++) {
                dataoutputstream.writeInt(highScores[cursor]);
            }
            dataoutputstream.writeInt(fruits);
            dataoutputstream.writeInt(distance);
            dataoutputstream.writeInt(bestDistance);
            dataoutputstream.writeInt(jumpCount);
            dataoutputstream.writeInt(hurdleCount);
            dataoutputstream.writeInt(enemyCount);
            dataoutputstream.writeBoolean(soundOn);
            for (cursor = 0; cursor < itemsOwned.length; cursor++) {
                dataoutputstream.writeBoolean(itemsOwned[cursor]);
            }
            dataoutputstream.writeInt(magnetLevel);
            dataoutputstream.writeInt(dynamicFreezerLevel);
            dataoutputstream.writeInt(staticFreezerLevel);
            data = bytearrayoutputstream.toByteArray();
        } catch (Exception ignored) {
        } finally {
            try {
                dataoutputstream.close();
            } catch (Exception ignored) {            	
            }
            try {
                bytearrayoutputstream.close();
            } catch (Exception ignored) {
            }
        }
        return data;
    }
    
    /**
     * Restores the saved fields from a byte array.
     */
    final void deserialize(byte[] record) {
        DataInputStream datainputstream;
        datainputstream = null;
        try {
            datainputstream = new DataInputStream(
                new ByteArrayInputStream(record));
            // Reads must follow exactly the order serialize writes. A record shorter than 70 bytes
            // throws partway, and then the fields already read keep their new values while the
            // rest keep their old ones.
            highestLevel = datainputstream.readInt();
            lives = datainputstream.readInt();
            for (cursor = 0; cursor < highScores.length; cursor++) {
                highScores[cursor] = datainputstream.readInt();
            }
            fruits = datainputstream.readInt();
            distance = datainputstream.readInt();
            bestDistance = datainputstream.readInt();
            jumpCount = datainputstream.readInt();
            hurdleCount = datainputstream.readInt();
            enemyCount = datainputstream.readInt();
            soundOn = datainputstream.readBoolean();
            for (cursor = 0; cursor < itemsOwned.length; 
                cursor++) {
                itemsOwned[cursor] = 
                    datainputstream.readBoolean();
            }
            magnetLevel = datainputstream.readInt();
            dynamicFreezerLevel = datainputstream.readInt();
            staticFreezerLevel = datainputstream.readInt();
        } catch (Exception ignored) {
        } finally {
            try {
                // If the stream was never created, this call throws on null and the catch absorbs
                // it.
                datainputstream.close();
            } catch (Exception ignored){
            }
        }
    }
    
    /**
     * Adds the record on the first save, otherwise overwrites record 1.
     */
    private void saveRecord(RecordStore recordstore, byte[] record, 
        int id) {
        try {
            // The first record added to a new store gets ID 1, so later saves can overwrite ID 1
            // directly.
            if (isFirstSave) {
                // A null record from a failed serialize throws here on record.length, and the
                // catch drops it, so nothing is stored.
                recordstore.addRecord(record, 0, record.length);
            } else {
                recordstore.setRecord(1, record, 0, record.length);
            }
        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Saves the game state to the record store.
     */
    public final void save() {
        try {
            RecordStore recordstore;
            // The true flag creates the store if it does not exist yet.
            recordstore = RecordStore.openRecordStore("saveData", true);
            int i;
            i = recordstore.getNumRecords();
            // For example, a fresh store has 0 records, so the first save adds one; once the store
            // holds 1 record, later saves overwrite record 1.
            if (i > 0) {
                isFirstSave = false;
            } else {
                isFirstSave = true;
            }
            saveRecord(recordstore, serialize(), 1);
            // saveRecord catches its own exceptions, so this close still runs when writing the
            // record fails.
            recordstore.closeRecordStore();
        } catch (Exception ignored) {
        }
    }
}
