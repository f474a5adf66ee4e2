/*
 * Reads framed messages from one Bluetooth socket on its own thread and hands each complete
 * payload, with its type, to com.badlogic.gdx.g.a.a as a MessageTask. run reads into a 1024-byte
 * buffer and collects text until a header holding size=, ##, tipo: and !! has arrived. It then
 * takes the announced number of payload bytes, which may span several reads or share one read with
 * further frames. headerText, partialPayload and frameSizes carry a frame between reads; they are
 * reset after each delivered frame, by reconnect and by a bad size. cancel ends the loop, while
 * setSocket lets it go on over a new link.
 */
package com.calvilio.game;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public final class BluetoothThread extends Thread 
{
    BluetoothSocket clientSocket;
    /**
     * Records which path delivered the latest frame. 1 is the first frame of a read, 2 a further
     * frame in it, 5 a payload completed exactly, 7 one completed with bytes left over, and 9 a
     * frame after those bytes.
     */
    public int state;

    private InputStream btInStream;
    private OutputStream btOutStream;
       
    /**
     * Each read fills at most 1024 bytes, so any frame longer than that always passes through
     * partialPayload.
     */
    private byte[] buffer = new byte[1024];
    private int bytesRead;
    /**
     * Only the first read error is logged. The count is never reset here, so later errors stay
     * silent.
     */
    int errorCount=0;
    GameRoom gameCallback;    
    com.calvilio.game.lobby.RoomScreen roomScreen;
    com.calvilio.game.lobby.HostLobbyScreen lobbyScreen;
    public String peerName;
    public BluetoothSocket btSocket;
    String role;
    /**
     * Type of the frame being read. It is set from the frame's header and used when its payload
     * completes, possibly several reads later.
     */
    int messageType;
    int playerId;
    /**
     * Volatile because cancel sets it from another thread and run reads it after each failed read.
     */
    volatile boolean cancelled=false;
    AndroidLauncher launcher;
    /**
     * If the socket's streams can't be obtained they stay null; close skips null streams.
     */
    private BluetoothThread(AndroidLauncher launcher, BluetoothSocket socket, int playerId)
    {
        this.btSocket=socket;
        this.playerId=playerId;
           InputStream tmpIn = null;
        OutputStream tmpOut = null;

        try
        {
            tmpIn = btSocket.getInputStream();
            tmpOut = btSocket.getOutputStream();
        } catch (IOException e)
        {
            e.printStackTrace();}
        btInStream = tmpIn;
        btOutStream = tmpOut;
        this.launcher=launcher;
    }
    
    
    /**
     * Used by the host lobby. role becomes "Server" and peerName keeps the given name.
     */
    public BluetoothThread(AndroidLauncher launcher, BluetoothSocket socket, int playerId, com.calvilio.game.lobby.HostLobbyScreen lobby, String name)
    {
       this(launcher,socket, playerId);
        this.lobbyScreen=lobby;
        role="Server";
        peerName=name;
    }
    
    public BluetoothThread(AndroidLauncher launcher, BluetoothSocket socket, int playerId, GameRoom room)
    {
        this(launcher,socket, playerId);
        this.gameCallback=room;
        role="JUEGO";
    }

    /**
     * Links from a joining room always take playerId 0.
     */
    public BluetoothThread(AndroidLauncher launcher, BluetoothSocket socket, com.calvilio.game.lobby.RoomScreen room)
    {
        this(launcher,socket, 0);
        role="SALA";
        this.roomScreen=room;
    }
    
    /**
     * Closes the input stream, the output stream and the socket in that order, each on its own. A
     * failure on one is swallowed and the next still closes. A read blocked in run then fails,
     * which drives its retry or exit.
     */
    public final void close()
    {
        if (btInStream != null)
        {
            try
            {
                btInStream.close();
            }
            catch (Exception e)
            {
                e.toString();
            }        
        }
        if (btOutStream != null)
        {
            try
            {
               btOutStream.close();
            }
            catch (Exception e)
            {
                e.toString();
            }
        }        
        if (btSocket != null)
        {
            try
            {
                btSocket.close();
            }
            catch (Exception e)
            {
                e.toString();
            }
        }
    }

    /**
     * Replaces the link under the running thread. run picks up the new streams on its next read,
     * after its 100 ms pause if the old link had failed.
     */
    public final void setSocket(BluetoothSocket socket)
    {
        this.btSocket=socket;

        try
        {
            btInStream = socket.getInputStream();
            btOutStream = socket.getOutputStream();
        } catch (IOException e)
        {
            // the previous streams stay in use
        }
    }
    
    /**
     * Routes this link's messages to the game room and sets role to "JUEGO", as the game
     * constructor does.
     */
    public final void setGameCallback(GameRoom room)
    {
        this.gameCallback=room;
        role= "JUEGO";
    }
    
    /**
     * Writes the header, then the payload, as two writes. A write failure is caught and not
     * reported to the caller.
     */
    public final void send(byte[] header, byte[] payload)
    {
        try
            {
                btOutStream.write(header);
                btOutStream.write(payload);
            } catch (IOException e)
            {
                e.getStackTrace()[0].getLineNumber();
                e.toString();
            }       
    }

    /**
     * Drops the current socket and any half-read frame. The thread keeps running, so a socket
     * handed over later by setSocket is read from a clean start.
     */
    public final void reconnect()
    {
        close();
        partialPayload=null;
        headerText="";
        frameSizes[0]=0;
        frameSizes[1]=0;
    }

    /**
     * Sets the flag first, then closes the link 100 ms later on a Timer thread that cancels
     * itself. run sees the flag only after its next read fails, which the close brings about.
     */
    public final void cancel()
    {
        cancelled=true;
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
              @Override
              public final void run(){
               close();
               timer.cancel();
            }}, 100L);
        
        Log.d("ComconDis ","Cancel");
    }

    /**
     * A negative announced size clears the frame state and throws. The frame is dropped, and the
     * outer catch pauses before reading again.
     */
    private void checkMessageSize(int size) throws IOException
    {
        if (size < 0)
        {
            partialPayload=null;
            headerText="";
            frameSizes[0]=0;
            frameSizes[1]=0;
            throw new IOException("Invalid message size: " + size);
        }
    }

    /**
     * Grows to at least needed, or to double the length when that is larger, but never past total.
     * From length 0, needed 50 and total 120 give 50; then needed 80 gives min(max(80, 100), 120)
     * = 100. The bytes already held are kept.
     */
    private static byte[] ensureCapacity(byte[] data, int needed, int total)
    {
        if (data.length >= needed)
        {
            return data;
        }
        int grown = Math.max(needed, data.length * 2);
        return Arrays.copyOf(data, Math.min(grown, total));
    }

    // [0]: the payload size the frame's header announced; [1]: the bytes of it received so far.
    private int[] frameSizes=new int[2];
    /**
     * Text read since the last delivered frame that has not yet formed a full header. Its length
     * is the carried offset used in run.
     */
    String headerText ="";                            
    /**
     * While null, the next read is parsed as header text. Non-null means the header is done and
     * each read is payload bytes.
     */
    byte[] partialPayload=null;

    @Override
    public final void run()
    {
        while (true)
        {
            // Keep listening to the InputStream while connected
            try
            {  
                // Read from the InputStream
                bytesRead = btInStream.read(buffer);
                // A negative count means the stream ended; it is handled like any other read
                // error.
                if (bytesRead < 0)
                {
                    throw new IOException("End of stream");
                }
                byte[] b = buffer;
                if (partialPayload == null)
                {
                    // Text kept from earlier reads: the header began there, so offsets into b are that much less.
                    int carried=headerText.length();
                    // ISO-8859-1 turns each byte into exactly one char, so string positions match
                    // buffer positions.
                    headerText=headerText+new String(b, 0, bytesRead, "ISO-8859-1");

                    // Until all four markers are present nothing is parsed. The text so far stays
                    // in headerText and is put in front of the next read.
                    if (headerText.contains("size=")&&headerText.contains("##")&&headerText.contains("tipo:")&&headerText.contains("!!"))
                    {
                        int size=Integer.parseInt(headerText.substring(headerText.indexOf("size=")+5,headerText.indexOf("##")));
                        // The type is the single character after tipo:, so only 0 to 9 are read.
                        messageType=Integer.parseInt(headerText.substring(headerText.indexOf("tipo:")+5,headerText.indexOf("tipo:")+6));
                        frameSizes[0]=size;
                        
                        checkMessageSize(size);
                        // A header is taken to be 15 characters plus the digits of the size, with
                        // the payload right after it. Size 120 gives an 18-character header and a
                        // 138-byte frame. Subtracting carried maps frame positions into this read:
                        // with 10 characters carried, the payload starts at buffer index 8.
                        if (bytesRead+carried >= (long) size+String.valueOf(size).length()+15)
                        {
                            byte[] payload = new byte[size];

                            System.arraycopy(b, String.valueOf(frameSizes[0]).length()+15-carried, payload, 0, frameSizes[0]);

                            // Buffer index just past this frame; anything beyond it starts further
                            // frames.
                            int frameEnd = size+String.valueOf(size).length()+15-carried;
                                            
                            com.badlogic.gdx.g.a.a(new MessageTask(this,payload,messageType));
 
                            headerText="";
                            frameSizes[0]=0;
                            frameSizes[1]=0;
                            state=1;
                            
                            int offset=frameEnd;               
                            
                            // Bytes after a frame are parsed as new frames from offset. Each
                            // delivered frame moves offset past itself, and an incomplete header
                            // or payload ends the loop with the remainder saved.
                            while((bytesRead> offset))
                            { 
                                headerText=headerText+new String(b, offset, bytesRead-offset, "ISO-8859-1"); 

                                if (headerText.contains("size=")&&headerText.contains("##")&&headerText.contains("tipo:")&&headerText.contains("!!"))
                                {
                                    int nextSize=Integer.parseInt(headerText.substring(headerText.indexOf("size=")+5,headerText.indexOf("##")));

                                    frameSizes[0]=nextSize;
                                   
                                    messageType=Integer.parseInt(headerText.substring(headerText.indexOf("tipo:")+5,headerText.indexOf("tipo:")+6));
                                    
                                    checkMessageSize(nextSize);
                                    // Here the frame starts at offset inside this read. For
                                    // example, offset 138 and size 50 (a 17-character header) need
                                    // bytesRead of at least 205.
                                    if (bytesRead >= (long) nextSize+String.valueOf(nextSize).length()+15+offset)
                                    {
                                        byte[] nextPayload = new byte[nextSize];

                                        System.arraycopy(b, offset+(String.valueOf(frameSizes[0]).length()+15), nextPayload, 0, frameSizes[0]);
                                        int frameLength = nextSize+String.valueOf(nextSize).length()+15;
                                        
                                        offset=offset+frameLength;
                                        
                                        com.badlogic.gdx.g.a.a(new MessageTask(this,nextPayload,messageType));

                                        headerText="";
                                        frameSizes[0]=0;
                                        frameSizes[1]=0;
                                        state=2;
                                    }
                                    else {
                                    
                                    // An empty array marks the header as done, so the next read is
                                    // taken as payload.
                                    partialPayload=new byte[0];
                                         
                                    // If the text ends at !!, no payload byte has arrived yet and
                                    // the count stays 0. Otherwise the bytes after the header are
                                    // stored and counted.
                                    if (!headerText.endsWith("!!"))
                                    {
                                        frameSizes[1]=bytesRead-offset-String.valueOf(nextSize).length()-15 ;

                                        partialPayload=ensureCapacity(partialPayload, frameSizes[1], frameSizes[0]);
                                        System.arraycopy(b, offset+(String.valueOf(frameSizes[0]).length()+15), partialPayload, 0, frameSizes[1]);
                                    }
                                    // Setting offset to bytesRead ends the loop; the rest of the
                                    // payload comes in later reads.
                                    offset=bytesRead;
                                    }
                                }
                                else {
                                        // An incomplete header stays in headerText for the next
                                        // read.
                                        offset=bytesRead;
                                     }
                        }
                        }// when the payload has not all arrived yet.
                        else {
                            
                        partialPayload=new byte[0];
                                         
                    if (!headerText.endsWith("!!"))
                    {
                        // The payload bytes in this read are everything after the header, with the
                        // carried text counted as part of the header.
                        frameSizes[1]=bytesRead+carried-String.valueOf(size).length()-15 ;

                        partialPayload=ensureCapacity(partialPayload, frameSizes[1], frameSizes[0]);
                        System.arraycopy(b, String.valueOf(frameSizes[0]).length()+15-carried, partialPayload, 0, frameSizes[1]);
                    }
                        }
                    }
                }
                else
                {
                    // The whole read fits within the announced size, so it is appended at
                    // frameSizes[1] and delivered once the two counts are equal.
                    if (frameSizes[1]+(bytesRead) <=frameSizes[0])
                    {
                        partialPayload=ensureCapacity(partialPayload, frameSizes[1]+bytesRead, frameSizes[0]);
                        System.arraycopy(b, 0, partialPayload, frameSizes[1], bytesRead);
                        frameSizes[1]=frameSizes[1]+(bytesRead);
                        
                        if (frameSizes[0]==frameSizes[1])
                        {
                            com.badlogic.gdx.g.a.a(new MessageTask(this,partialPayload,messageType));               
                            
                            state=5;                            
                            partialPayload=null;
                            headerText="";
                            frameSizes[0]=0;
                            frameSizes[1]=0;
                        }
                        
                    }
                    else
                    {
                        // The read holds the rest of this payload and more. Only the remaining
                        // bytes go to the payload, and the bytes after them are parsed as new
                        // frames. Example: 2000 announced and 1024 held leave 976, so a 1024-byte
                        // read ends the payload and its last 48 bytes start the next frame.
                        int remaining = frameSizes[0]-frameSizes[1];
                        
                        // Grown to the full size so the final copy fits.
                        partialPayload=ensureCapacity(partialPayload, frameSizes[0], frameSizes[0]);
                        System.arraycopy(b, 0, partialPayload, frameSizes[1], remaining);
                        com.badlogic.gdx.g.a.a(new MessageTask(this,partialPayload,messageType));               
                        
                        state=7;
                        partialPayload=null;
                        headerText="";
                        frameSizes[0]=0;
                        frameSizes[1]=0;
                        
                        int offset=remaining;               
                            
                            while((bytesRead> offset))
                            { 
                                headerText=headerText+new String(b, offset, bytesRead-offset, "ISO-8859-1"); 

                                if (headerText.contains("size=")&&headerText.contains("##")&&headerText.contains("tipo:")&&headerText.contains("!!"))
                                {
                                    int nextSize=Integer.parseInt(headerText.substring(headerText.indexOf("size=")+5,headerText.indexOf("##")));

                                    frameSizes[0]=nextSize;

                                    messageType=Integer.parseInt(headerText.substring(headerText.indexOf("tipo:")+5,headerText.indexOf("tipo:")+6));

                                    checkMessageSize(nextSize);
                                    if (bytesRead >= (long) nextSize+String.valueOf(nextSize).length()+15+offset)
                                    {
                                        byte[] nextPayload = new byte[nextSize];

                                        System.arraycopy(b, offset+(String.valueOf(frameSizes[0]).length()+15), nextPayload, 0, frameSizes[0]);
                                        int frameLength = nextSize+String.valueOf(nextSize).length()+15;
                                        
                                        offset=offset+frameLength;
                                        
                                        com.badlogic.gdx.g.a.a(new MessageTask(this,nextPayload,messageType));               
                                        
                                        headerText="";
                                        frameSizes[0]=0;
                                        frameSizes[1]=0;
                                        state=9;
                                    }
                                    else {
                                    partialPayload=new byte[0];
                                    
                                    if (!headerText.endsWith("!!"))
                                    {
                                        frameSizes[1]=bytesRead-offset-String.valueOf(nextSize).length()-15 ;

                                        partialPayload=ensureCapacity(partialPayload, frameSizes[1], frameSizes[0]);
                                        System.arraycopy(b, offset+(String.valueOf(frameSizes[0]).length()+15), partialPayload, 0, frameSizes[1]);
                                    }
                                    offset=bytesRead;
                                    }
                                }
                                else {
                                        offset=bytesRead;
                                     }
                        }
                    }
                    
                }
                
            } catch (IOException e)
            {
                if(errorCount==0)
                {              
                e.printStackTrace();
                Log.d("Leer Socket",e.toString());
                errorCount++;
                }
                
                // The loop ends only here, once cancel has set the flag; any other failure keeps
                // the thread alive.
                if (cancelled ==true)
                {
                    break;
                }
                try
                {
                    // A broken link is read again only after a pause, until cancel or setSocket.
                    Thread.sleep(100);
                } catch (InterruptedException ie)
                {
                }
            }
        }
    }
}
