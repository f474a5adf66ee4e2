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
    public int state;

    private InputStream btInStream;
    private OutputStream btOutStream;
       
    private byte[] buffer = new byte[1024];
    private int bytesRead;
    int ERROR=0;
    GameRoom gameCallback;    
    com.calvilio.game.lobby.RoomScreen adapterR;
    com.calvilio.game.lobby.HostLobbyScreen adapterS;
    public String nombre;
    public BluetoothSocket btSocket;
    String tipolog;
    int tipo;
    int playerId;
    volatile boolean cancelled=false;
    AndroidLauncher parenting;
    private BluetoothThread(AndroidLauncher parenting, BluetoothSocket socket, int who)
    {
        this.btSocket=socket;
        this.playerId=who;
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
        this.parenting=parenting;
    }
    
    
    public BluetoothThread(AndroidLauncher parenting, BluetoothSocket socket, int who, com.calvilio.game.lobby.HostLobbyScreen adaptS, String name)
    {
       this(parenting,socket, who);
        this.adapterS=adaptS;
        tipolog="Server";
        nombre=name;
    }
    
    public BluetoothThread(AndroidLauncher parenting, BluetoothSocket socket, int who, GameRoom adaptJ)
    {
        this(parenting,socket, who);
        this.gameCallback=adaptJ;
        tipolog="JUEGO";
    }

    public BluetoothThread(AndroidLauncher parenting, BluetoothSocket socket, com.calvilio.game.lobby.RoomScreen adapt)
    {
        this(parenting,socket, 0);
        tipolog="SALA";
        this.adapterR=adapt;
    }
    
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
    
    public final void setGameCallback(GameRoom gameController)
    {
        this.gameCallback=gameController;
        tipolog= "JUEGO";
    }
    
    public final void send(byte[] verdadero, byte[] encriptado)
    {
        try
            {
                btOutStream.write(verdadero);
                btOutStream.write(encriptado);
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
        porEnviar=null;
        nuevo="";
        jj[0]=0;
        jj[1]=0;
    }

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

    private void checkMessageSize(int size) throws IOException
    {
        if (size < 0)
        {
            porEnviar=null;
            nuevo="";
            jj[0]=0;
            jj[1]=0;
            throw new IOException("Invalid message size: " + size);
        }
    }

    private static byte[] ensureCapacity(byte[] data, int needed, int total)
    {
        if (data.length >= needed)
        {
            return data;
        }
        int grown = Math.max(needed, data.length * 2);
        return Arrays.copyOf(data, Math.min(grown, total));
    }

    private int[] jj=new int[2];
    String nuevo ="";                            
    byte[] porEnviar=null;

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
                if (bytesRead < 0)
                {
                    throw new IOException("End of stream");
                }
                byte[] b = buffer;
                if (porEnviar == null)
                {
                    // Text kept from earlier reads: the header began there, so offsets into b are that much less.
                    int antes=nuevo.length();
                    nuevo=nuevo+new String(b, 0, bytesRead, "ISO-8859-1");

                    if (nuevo.contains("size=")&&nuevo.contains("##")&&nuevo.contains("tipo:")&&nuevo.contains("!!"))
                    {
                        int mas=Integer.parseInt(nuevo.substring(nuevo.indexOf("size=")+5,nuevo.indexOf("##")));
                        tipo=Integer.parseInt(nuevo.substring(nuevo.indexOf("tipo:")+5,nuevo.indexOf("tipo:")+6));
                        jj[0]=mas;
                        
                        checkMessageSize(mas);
                        if (bytesRead+antes >= (long) mas+String.valueOf(mas).length()+15)
                        {
                            byte[] aux03 = new byte[mas];

                            System.arraycopy(b, String.valueOf(jj[0]).length()+15-antes, aux03, 0, jj[0]);

                            int tamañito02 = mas+String.valueOf(mas).length()+15-antes;
                                            
                            com.badlogic.gdx.g.a.a(new MessageTask(this,aux03,tipo));
 
                            nuevo="";
                            jj[0]=0;
                            jj[1]=0;
                            state=1;
                            
                            int sTamaño=tamañito02;               
                            
                            while((bytesRead> sTamaño))
                            { 
                                nuevo=nuevo+new String(b, sTamaño, bytesRead-sTamaño, "ISO-8859-1"); 

                                if (nuevo.contains("size=")&&nuevo.contains("##")&&nuevo.contains("tipo:")&&nuevo.contains("!!"))
                                {
                                    int mas2=Integer.parseInt(nuevo.substring(nuevo.indexOf("size=")+5,nuevo.indexOf("##")));

                                    jj[0]=mas2;
                                   
                                    tipo=Integer.parseInt(nuevo.substring(nuevo.indexOf("tipo:")+5,nuevo.indexOf("tipo:")+6));
                                    
                                    checkMessageSize(mas2);
                                    if (bytesRead >= (long) mas2+String.valueOf(mas2).length()+15+sTamaño)
                                    {
                                        byte[] aux3 = new byte[mas2];

                                        System.arraycopy(b, sTamaño+(String.valueOf(jj[0]).length()+15), aux3, 0, jj[0]);
                                        int tamañito22 = mas2+String.valueOf(mas2).length()+15;
                                        
                                        sTamaño=sTamaño+tamañito22;
                                        
                                        com.badlogic.gdx.g.a.a(new MessageTask(this,aux3,tipo));

                                        nuevo="";
                                        jj[0]=0;
                                        jj[1]=0;
                                        state=2;
                                    }
                                    else {
                                    
                                    porEnviar=new byte[0];
                                         
                                    if (!nuevo.endsWith("!!"))
                                    {
                                        jj[1]=bytesRead-sTamaño-String.valueOf(mas2).length()-15 ;

                                        porEnviar=ensureCapacity(porEnviar, jj[1], jj[0]);
                                        System.arraycopy(b, sTamaño+(String.valueOf(jj[0]).length()+15), porEnviar, 0, jj[1]);
                                    }
                                    sTamaño=bytesRead;
                                    }
                                }
                                else {
                                        sTamaño=bytesRead;
                                     }
                        }
                        }//cuando no logra terminar de copiar todos los datos.
                        else {
                            
                        porEnviar=new byte[0];
                                         
                    if (!nuevo.endsWith("!!"))
                    {
                        jj[1]=bytesRead+antes-String.valueOf(mas).length()-15 ;

                        porEnviar=ensureCapacity(porEnviar, jj[1], jj[0]);
                        System.arraycopy(b, String.valueOf(jj[0]).length()+15-antes, porEnviar, 0, jj[1]);
                    }
                        }
                    }
                }
                else
                {
                    if (jj[1]+(bytesRead) <=jj[0])
                    {
                        porEnviar=ensureCapacity(porEnviar, jj[1]+bytesRead, jj[0]);
                        System.arraycopy(b, 0, porEnviar, jj[1], bytesRead);
                        jj[1]=jj[1]+(bytesRead);
                        
                        if (jj[0]==jj[1])
                        {
                            com.badlogic.gdx.g.a.a(new MessageTask(this,porEnviar,tipo));               
                            
                            state=5;                            
                            porEnviar=null;
                            nuevo="";
                            jj[0]=0;
                            jj[1]=0;
                        }
                        
                    }
                    else
                    {
                        int phasmophobia = jj[0]-jj[1];
                        
                        porEnviar=ensureCapacity(porEnviar, jj[0], jj[0]);
                        System.arraycopy(b, 0, porEnviar, jj[1], phasmophobia);
                        com.badlogic.gdx.g.a.a(new MessageTask(this,porEnviar,tipo));               
                        
                        state=7;
                        porEnviar=null;
                        nuevo="";
                        jj[0]=0;
                        jj[1]=0;
                        
                        int Tamaño=phasmophobia;               
                            
                            while((bytesRead> Tamaño))
                            { 
                                nuevo=nuevo+new String(b, Tamaño, bytesRead-Tamaño, "ISO-8859-1"); 

                                if (nuevo.contains("size=")&&nuevo.contains("##")&&nuevo.contains("tipo:")&&nuevo.contains("!!"))
                                {
                                    int mas2=Integer.parseInt(nuevo.substring(nuevo.indexOf("size=")+5,nuevo.indexOf("##")));

                                    jj[0]=mas2;

                                    tipo=Integer.parseInt(nuevo.substring(nuevo.indexOf("tipo:")+5,nuevo.indexOf("tipo:")+6));

                                    checkMessageSize(mas2);
                                    if (bytesRead >= (long) mas2+String.valueOf(mas2).length()+15+Tamaño)
                                    {
                                        byte[] aux3 = new byte[mas2];

                                        System.arraycopy(b, Tamaño+(String.valueOf(jj[0]).length()+15), aux3, 0, jj[0]);
                                        int tamañito22 = mas2+String.valueOf(mas2).length()+15;
                                        
                                        Tamaño=Tamaño+tamañito22;
                                        
                                        com.badlogic.gdx.g.a.a(new MessageTask(this,aux3,tipo));               
                                        
                                        nuevo="";
                                        jj[0]=0;
                                        jj[1]=0;
                                        state=9;
                                    }
                                    else {
                                    porEnviar=new byte[0];
                                    
                                    if (!nuevo.endsWith("!!"))
                                    {
                                        jj[1]=bytesRead-Tamaño-String.valueOf(mas2).length()-15 ;

                                        porEnviar=ensureCapacity(porEnviar, jj[1], jj[0]);
                                        System.arraycopy(b, Tamaño+(String.valueOf(jj[0]).length()+15), porEnviar, 0, jj[1]);
                                    }
                                    Tamaño=bytesRead;
                                    }
                                }
                                else {
                                        Tamaño=bytesRead;
                                     }
                        }
                    }
                    
                }
                
            } catch (IOException e)
            {
                if(ERROR==0)
                {              
                e.printStackTrace();
                Log.d("Leer Socket",e.toString());
                ERROR++;
                }
                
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
