/*
 * Holds a list of Program objects and a list of Stream objects together; each setter stores the
 * given list reference and each getter returns it unchanged.
 */
package maa.zallavo.utils.modules;

import java.util.List;

import maa.zallavo.utils.pojos.Program;

public class Data {
    /**
     * Both lists stay null until their setters are called, since nothing here creates them.
     */
    private List<Program> programs;
    private List<Stream> streams;

    public List<Program> getPrograms() {
        return this.programs;
    }

    public List<Stream> getStreams() {
        return this.streams;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }
}
