// Stand-in for libgdx-oboe's OboeAudio (barsoosayque:libgdx-oboe), the Oboe-based libGDX audio
// backend: a silent device whose sounds and music keep their state and make no noise.
package barsoosayque.libgdxoboe;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio device. Sound and music files are read when created, so a missing or unreadable
 * file fails; internal files come from the app's assets. Pausing the app pauses what plays and
 * resuming resumes it.
 */
public class OboeAudio implements AndroidAudio {
    private final AssetManager assets;
    private final List<SilentSound> sounds = new ArrayList<>();
    private final List<SilentMusic> musics = new ArrayList<>();
    private final List<SilentMusic> pausedMusics = new ArrayList<>();

    public OboeAudio(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public Sound newSound(FileHandle fileHandle) {
        read(fileHandle);
        SilentSound sound = new SilentSound();
        synchronized (this) {
            sounds.add(sound);
        }
        return sound;
    }

    @Override
    public Music newMusic(FileHandle fileHandle) {
        read(fileHandle);
        SilentMusic music = new SilentMusic();
        synchronized (this) {
            musics.add(music);
        }
        return music;
    }

    private void read(FileHandle fileHandle) {
        try {
            if (fileHandle.type() == Files.FileType.Internal) {
                // The bytes are read and thrown away without decoding, so any readable file
                // passes, unlike a real backend, which decodes the audio.
                InputStream in = assets.open(fileHandle.path());
                try {
                    StreamUtils.copyStreamToByteArray(in);
                } finally {
                    StreamUtils.closeQuietly(in);
                }
            } else {
                fileHandle.readBytes();
            }
        } catch (IOException | GdxRuntimeException e) {
            throw new GdxRuntimeException("Error loading audio file: " + fileHandle, e);
        }
    }

    @Override
    public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
        throw new GdxRuntimeException("This audio backend offers no raw audio device");
    }

    @Override
    public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
        throw new GdxRuntimeException("This audio backend offers no audio recorder");
    }

    @Override
    public synchronized void pause() {
        for (SilentMusic music : musics) {
            if (music.isPlaying()) {
                music.pause();
                pausedMusics.add(music);
            }
        }
        for (SilentSound sound : sounds) {
            sound.autoPause();
        }
    }

    @Override
    public synchronized void resume() {
        for (SilentMusic music : pausedMusics) {
            music.play();
        }
        pausedMusics.clear();
        for (SilentSound sound : sounds) {
            sound.autoResume();
        }
    }

    @Override
    public void notifyMusicDisposed(AndroidMusic music) {
    }

    @Override
    public synchronized void dispose() {
        for (SilentSound sound : new ArrayList<>(sounds)) {
            sound.dispose();
        }
        for (SilentMusic music : new ArrayList<>(musics)) {
            music.dispose();
        }
    }

    synchronized void disposed(Object soundOrMusic) {
        sounds.remove(soundOrMusic);
        musics.remove(soundOrMusic);
        pausedMusics.remove(soundOrMusic);
    }

    /**
     * A sound whose playing instances keep volume, pitch, pan, looping and paused state until
     * stopped.
     */
    private class SilentSound implements Sound {
        private final List<Instance> instances = new ArrayList<>();
        private long nextId;

        private class Instance {
            final long id;
            float volume;
            float pitch;
            float pan;
            boolean looping;
            boolean paused;
            boolean autoPaused;

            Instance(long id, float volume, float pitch, float pan, boolean looping) {
                this.id = id;
                this.volume = volume;
                this.pitch = pitch;
                this.pan = pan;
                this.looping = looping;
            }
        }

        @Override
        public long play() {
            return play(1f);
        }

        @Override
        public long play(float volume) {
            return play(volume, 1f, 0f);
        }

        @Override
        public synchronized long play(float volume, float pitch, float pan) {
            // Played instances stay listed until stopped, whereas a real non-looping sound ends
            // after its length.
            Instance instance = new Instance(nextId++, volume, pitch, pan, false);
            instances.add(instance);
            return instance.id;
        }

        @Override
        public long loop() {
            return loop(1f);
        }

        @Override
        public long loop(float volume) {
            return loop(volume, 1f, 0f);
        }

        @Override
        public synchronized long loop(float volume, float pitch, float pan) {
            Instance instance = new Instance(nextId++, volume, pitch, pan, true);
            instances.add(instance);
            return instance.id;
        }

        @Override
        public synchronized void stop() {
            instances.clear();
        }

        @Override
        public synchronized void pause() {
            for (Instance instance : instances) {
                instance.paused = true;
            }
        }

        @Override
        public synchronized void resume() {
            for (Instance instance : instances) {
                instance.paused = false;
            }
        }

        synchronized void autoPause() {
            for (Instance instance : instances) {
                if (!instance.paused) {
                    instance.paused = true;
                    instance.autoPaused = true;
                }
            }
        }

        synchronized void autoResume() {
            for (Instance instance : instances) {
                if (instance.autoPaused) {
                    instance.paused = false;
                    instance.autoPaused = false;
                }
            }
        }

        @Override
        public void dispose() {
            stop();
            disposed(this);
        }

        @Override
        public synchronized void stop(long soundId) {
            instances.remove(find(soundId));
        }

        @Override
        public synchronized void pause(long soundId) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.paused = true;
            }
        }

        @Override
        public synchronized void resume(long soundId) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.paused = false;
            }
        }

        @Override
        public synchronized void setLooping(long soundId, boolean looping) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.looping = looping;
            }
        }

        @Override
        public synchronized void setPitch(long soundId, float pitch) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.pitch = pitch;
            }
        }

        @Override
        public synchronized void setVolume(long soundId, float volume) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.volume = volume;
            }
        }

        @Override
        public synchronized void setPan(long soundId, float pan, float volume) {
            Instance instance = find(soundId);
            if (instance != null) {
                instance.pan = pan;
                instance.volume = volume;
            }
        }

        private Instance find(long soundId) {
            for (Instance instance : instances) {
                if (instance.id == soundId) {
                    return instance;
                }
            }
            return null;
        }
    }

    /**
     * Music that keeps its playing, looping, volume and pan state; its position runs on the clock
     * while it plays.
     */
    private class SilentMusic implements Music {
        private boolean playing;
        private boolean looping;
        private float volume = 1f;
        private float pan;
        private float position;
        private long playingSince;
        private OnCompletionListener listener;

        @Override
        public synchronized void play() {
            if (!playing) {
                playing = true;
                playingSince = System.nanoTime();
            }
        }

        @Override
        public synchronized void pause() {
            position = getPosition();
            playing = false;
        }

        @Override
        public synchronized void stop() {
            playing = false;
            position = 0f;
        }

        @Override
        public synchronized boolean isPlaying() {
            return playing;
        }

        @Override
        public synchronized void setLooping(boolean isLooping) {
            looping = isLooping;
        }

        @Override
        public synchronized boolean isLooping() {
            return looping;
        }

        @Override
        public synchronized void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public synchronized float getVolume() {
            return volume;
        }

        @Override
        public synchronized void setPan(float pan, float volume) {
            this.pan = pan;
            this.volume = volume;
        }

        @Override
        public synchronized void setPosition(float position) {
            this.position = position;
            playingSince = System.nanoTime();
        }

        @Override
        public synchronized float getPosition() {
            // Position keeps rising with the clock and there is no track length, so the music
            // never ends and looping changes nothing. The listener stored by
            // setOnCompletionListener is never called, while libGDX music calls it when a
            // non-looping track ends.
            return playing ? position + (System.nanoTime() - playingSince) / 1e9f : position;
        }

        @Override
        public void dispose() {
            stop();
            disposed(this);
        }

        @Override
        public synchronized void setOnCompletionListener(OnCompletionListener listener) {
            this.listener = listener;
        }
    }
}
